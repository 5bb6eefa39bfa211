// Plain stand-in for the Appnext SDK's Appnext class: no ad network is reachable here, so loads
// report an error unless a test sets testFill.
package com.appnext.base;

public class Appnext {

    /** Set by a test to make Appnext loads succeed. */
    public static boolean testFill = false;
}
