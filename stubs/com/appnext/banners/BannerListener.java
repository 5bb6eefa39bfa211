// Plain stand-in for the Appnext SDK's BannerListener.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onAdLoaded(String placementId) {
    }

    public void onError(AppnextError appnextError) {
    }
}
