// Plain stand-in for the Appnext SDK's BannerView: a load reports an error on the main looper
// unless Appnext.testFill is set, then it reports loaded.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {

    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        final boolean fill = Appnext.testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener == null) {
                    return;
                }
                if (fill) {
                    bannerListener.onAdLoaded(placementId);
                } else {
                    bannerListener.onError(new AppnextError(AppnextError.NO_ADS));
                }
            }
        });
    }
}
