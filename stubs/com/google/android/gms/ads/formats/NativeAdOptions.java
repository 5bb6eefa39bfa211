// Plain stand-in for the AdMob SDK's NativeAdOptions.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {

    NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
