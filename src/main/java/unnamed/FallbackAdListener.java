/*
 * Google native-ad listener used by AdsManager.loadNative, holding the views and Facebook layout
 * id the rest of the fallback chain needs. On failure, it shows the Facebook slot and hides the
 * other two. It then starts a new Facebook native ad, stored in AdsManager.facebookNative, with a
 * FacebookNativeAdListener. On success, it only shows the Google container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.prilalor.photocutout.photoeditor.SpleshScreenActivity;
import com.google.android.gms.ads.AdListener;

public class FallbackAdListener extends AdListener {
    public final AdsManager adsManager;
    public final NativeAdLayout  facebookLayout;
    public final FrameLayout nativeContainer;
    public final BannerView appnextBanner;
    public final int facebookLayoutResId;

    public FallbackAdListener(AdsManager adsManager, NativeAdLayout facebookLayout,
                              FrameLayout nativeContainer, BannerView appnextBanner,
                              int facebookLayoutResId) {
        this.adsManager = adsManager;
        this.facebookLayout = facebookLayout;
        this.nativeContainer = nativeContainer;
        this.appnextBanner = appnextBanner;
        this.facebookLayoutResId = facebookLayoutResId;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        facebookLayout.setVisibility(View.VISIBLE);
        nativeContainer.setVisibility(View.GONE);
        appnextBanner.setVisibility(View.GONE);
        // The Facebook placement id is read from SpleshScreenActivity.appnextAppId. Storing the ad
        // in the shared field lets FacebookNativeAdListener match its callback to this request.
        adsManager.facebookNative = new NativeAd(adsManager.context, SpleshScreenActivity.appnextAppId);
        adsManager.facebookNative.setAdListener(new FacebookNativeAdListener(this));
        adsManager.facebookNative.loadAd();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        nativeContainer.setVisibility(View.VISIBLE);
    }
}
