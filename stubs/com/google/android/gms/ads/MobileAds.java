// Plain stand-in for the AdMob SDK's MobileAds: no ad network is reachable here, so loads report
// no fill unless a test sets testFill.
package com.google.android.gms.ads;

public class MobileAds {

    /** Set by a test to make AdMob loads succeed. */
    public static boolean testFill = false;
}
