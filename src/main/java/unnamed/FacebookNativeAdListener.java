/*
 * Second step of the native-ad fallback chain, listening to the Facebook native ad that
 * FallbackAdListener creates. On load, it inflates the Facebook layout into the NativeAdLayout,
 * fills the text and ad-choices views, and registers views for interaction. On error, it hides
 * both native slots and starts an Appnext banner that AppnextErrorListener watches. It reaches all
 * shared state through fallbackListener and its AdsManager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.banners.BannerAdRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.prilalor.photocutout.photoeditor.R;
import com.prilalor.photocutout.photoeditor.SpleshScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdListener implements NativeAdListener {
    public final FallbackAdListener fallbackListener;

    public FacebookNativeAdListener(FallbackAdListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current facebookNative, such as a late
        // response to an earlier request that a newer failure has already replaced.
        if (fallbackListener.adsManager.facebookNative == null || fallbackListener.adsManager.facebookNative != ad) {
            return;
        }

        // Drops any earlier view registration before the new layout is bound and registered below.
        fallbackListener.adsManager.facebookNative.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(fallbackListener.adsManager.context);
        // Inflated with attachToRoot false and then added explicitly, so the layout params come
        // from facebookLayout and the view is added only once. The root must be a LinearLayout for
        // the cast.
        fallbackListener.adsManager.adContainer = (LinearLayout) inflater.inflate(
                fallbackListener.facebookLayoutResId, fallbackListener.facebookLayout, false);
        fallbackListener.facebookLayout.addView(fallbackListener.adsManager.adContainer);

        LinearLayout adOptionsView = fallbackListener.adsManager.adContainer.findViewById(R.id.ad_choices_container);
        // The container is cleared before the ad-choices control is added at index 0, so repeated
        // loads leave a single copy.
        AdOptionsView adChoicesView = new AdOptionsView(
                fallbackListener.adsManager.context,
                fallbackListener.adsManager.facebookNative,
                fallbackListener.facebookLayout
        );
        adOptionsView.removeAllViews();
        adOptionsView.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fallbackListener.adsManager.adContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(fallbackListener.adsManager.facebookNative.getAdvertiserName());
        nativeAdBody.setText(fallbackListener.adsManager.facebookNative.getAdBodyText());
        nativeAdSocialContext.setText(fallbackListener.adsManager.facebookNative.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                fallbackListener.adsManager.facebookNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fallbackListener.adsManager.facebookNative.getAdCallToAction());
        sponsoredLabel.setText(fallbackListener.adsManager.facebookNative.getSponsoredTranslation());

        // Only the title and the button react to clicks; the media and icon views are passed
        // separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fallbackListener.adsManager.facebookNative.registerViewForInteraction(
                fallbackListener.adsManager.adContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
        );
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hides both native slots. The Appnext banner uses placement
        // SpleshScreenActivity.ironSourceId and is shown before its result arrives;
        // AppnextErrorListener hides it on error.
        fallbackListener.nativeContainer.setVisibility(View.GONE);
        fallbackListener.facebookLayout.setVisibility(View.GONE);
        fallbackListener.appnextBanner.setPlacementId(SpleshScreenActivity.ironSourceId);
        fallbackListener.appnextBanner.loadAd(new BannerAdRequest());
        fallbackListener.appnextBanner.setVisibility(View.VISIBLE);
        fallbackListener.appnextBanner.setBannerListener(new AppnextErrorListener(this));
    }

    /**
     * Click, impression and media-download events need no handling here.
     */
    @Override public void onAdClicked(Ad ad) {}
    @Override public void onLoggingImpression(Ad ad) {}
    @Override public void onMediaDownloaded(Ad ad) {}
}
