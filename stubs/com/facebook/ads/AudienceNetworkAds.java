// Plain stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: no ad network is
// reachable here, so loads report no fill unless a test sets testFill.
package com.facebook.ads;

public class AudienceNetworkAds {

    /** Set by a test to make Facebook loads succeed. */
    public static boolean testFill = false;
}
