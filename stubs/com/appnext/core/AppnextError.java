// Plain stand-in for the Appnext SDK's AppnextError.
package com.appnext.core;

public class AppnextError {

    public static final String NO_ADS = "No Ads";

    public final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
