/*
 * Loads banner and native ads in a fixed fallback order: Google Mobile Ads first, then Facebook
 * Audience Network, then an Appnext banner. Each load method first checks connectivity and hides
 * every candidate view. It then starts the first network, and each failure callback starts the
 * next one. loadBanner chains its fallbacks in nested anonymous listeners. loadNative hands its
 * failure path to FallbackAdListener, which passes it on to FacebookNativeAdListener and then
 * AppnextErrorListener. The public fields hold the current ad objects and the inflated Facebook
 * container, so those listeners can reach them through this instance.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.prilalor.photocutout.photoeditor.R;
import com.prilalor.photocutout.photoeditor.SpleshScreenActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class AdsManager {

    /**
     * Root of the inflated Facebook native layout; FacebookNativeAdListener sets it when a
     * Facebook native ad arrives, and it is null before that.
     */
    public LinearLayout adContainer;
    /**
     * Builds every ad view and request here, and the fallback listeners also read it through their
     * AdsManager reference.
     */
    public Context context;
    public AdsManager(Context context) {
        this.context = context;
    }

    /**
     * Created only when the Google banner fails to load; each such failure replaces it with a new
     * instance.
     */
    public com.facebook.ads.AdView facebookBanner;
    /**
     * Recreated on every loadBanner call that finds a network, and each call adds one more view to
     * the Google container.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    /**
     * Current Facebook native ad. FallbackAdListener replaces it on each Google native failure,
     * and FacebookNativeAdListener ignores any loaded ad that is not this instance.
     */
    public NativeAd facebookNative;

    /**
     * Returns true when the system reports an active network that is connected or connecting, and
     * false when there is no active network. Both load methods do nothing on false, leaving their
     * views as they were.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Tries a Google banner in adMobContainer, then a Facebook 50-high banner in
     * facebookContainer, then an Appnext banner. The Google and Facebook slots stay hidden until
     * their own network reports a loaded ad. Example: Google fails and Facebook loads, so only
     * facebookContainer becomes visible and Appnext is never requested.
     */
    public void loadBanner(BannerView appnextBanner,FrameLayout adMobContainer,LinearLayout facebookContainer){
        if (isNetworkAvailable()) {
            // Hides all three slots up front so nothing stale shows while the chain runs; the
            // callbacks below re-show only the slot that wins.
            appnextBanner.setVisibility(View.GONE);
            facebookContainer.setVisibility(View.GONE);
            adMobContainer.setVisibility(View.GONE);
            adMobBanner = new com.google.android.gms.ads.AdView(context);
            // The Google ad unit id is read from SpleshScreenActivity.unityPlacementId.
            adMobBanner.setAdUnitId(SpleshScreenActivity.unityPlacementId);
            adMobContainer.addView(adMobBanner);
            // Requests built with addTestDevice get test ads when run on the device that has that
            // hashed id.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            adMobBanner.setAdSize(AdSize.BANNER);
            adMobBanner.loadAd(adRequest);
            adMobBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adMobBanner.setVisibility(View.GONE);
                    adMobContainer.setVisibility(View.GONE);
                    facebookBanner = new com.facebook.ads.AdView(context, SpleshScreenActivity.admobAppId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    facebookContainer.addView(facebookBanner);
                    // Stays hidden until Facebook reports onAdLoaded, so an empty banner never
                    // takes up space.
                    facebookContainer.setVisibility(View.GONE);
                    facebookBanner.loadAd();
                    facebookBanner.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            super.onAdLoaded(ad);
                            facebookContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            super.onError(ad, adError);
                            facebookContainer.setVisibility(View.GONE);
                            appnextBanner.setPlacementId(SpleshScreenActivity.applovinId);
                            appnextBanner.loadAd(new BannerAdRequest());
                            appnextBanner.setVisibility(View.VISIBLE);
                            appnextBanner.setBannerListener(new BannerListener() {
                                @Override
                                public void onError(AppnextError appnextError) {
                                    super.onError(appnextError);
                                    appnextBanner.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                }
                @Override
                public void onAdLoaded() {
                    adMobBanner.setVisibility(View.VISIBLE);
                    adMobContainer.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Tries a Google unified native ad inflated from nativeAdLayout into nativeContainer. On
     * failure, FallbackAdListener loads a Facebook native ad into facebookLayout using
     * facebookAdLayout, and its error path falls back to an Appnext banner. Both int arguments are
     * layout resource ids.
     */
    public void loadNative(FrameLayout nativeContainer, int nativeAdLayout, BannerView appnextBanner,NativeAdLayout facebookLayout,int facebookAdLayout){
        if (isNetworkAvailable()) {
            appnextBanner.setVisibility(View.GONE);
            nativeContainer.setVisibility(View.GONE);
            facebookLayout.setVisibility(View.GONE);

            // The native ad unit id is read from SpleshScreenActivity.startAppId.
            AdLoader.Builder builder = new AdLoader.Builder(context, SpleshScreenActivity.startAppId);
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // nativeAdLayout must inflate to a UnifiedNativeAdView root that holds
                            // the ids bound below; otherwise the cast or the later setText calls
                            // fail.
                            UnifiedNativeAdView adView =
                                    (UnifiedNativeAdView) LayoutInflater.from(context)
                                            .inflate(nativeAdLayout, null);
                            // Clears any earlier ad, so repeated loads into the same container
                            // don't stack views.
                            nativeContainer.removeAllViews();
                            nativeContainer.addView(adView);
                            nativeContainer.setVisibility(View.VISIBLE);
                            VideoController videoController = unifiedNativeAd.getVideoController();
                            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoEnd() {
                                    super.onVideoEnd();
                                }
                            });

                            // Registers each asset view with the ad view so the SDK tracks them.
                            // The casts below expect headline and body to be TextViews and the
                            // call-to-action to be a Button.
                            adView.setHeadlineView(adView.findViewById(R.id.primary));
                            adView.setBodyView(adView.findViewById(R.id.body));
                            adView.setCallToActionView(adView.findViewById(R.id.cta));
                            adView.setIconView(adView.findViewById(R.id.icon));
                            adView.setPriceView(adView.findViewById(R.id.price));
                            adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
                            adView.setStoreView(adView.findViewById(R.id.store));
                            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                            // If the icon or its drawable can't be read, the exception is logged
                            // and binding continues with an empty icon.
                            try {
                                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            MediaView mediaView = adView.findViewById(R.id.ad_media);
                            ImageView mainImageView = adView.findViewById(R.id.ad_image);

                            adView.setMediaView(mediaView);

                            // Video ads use the MediaView and drop the static image. Otherwise the
                            // ImageView is registered and shows the first image if the list is not
                            // empty, and the MediaView is hidden.
                            if (videoController.hasVideoContent()) {

                                mainImageView.setVisibility(View.GONE);

                            } else {

                                adView.setImageView(mainImageView);
                                mediaView.setVisibility(View.GONE);
                                List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifiedNativeAd.getImages();

                                if (images != null && images.size() > 0) {
                                    mainImageView.setImageDrawable(images.get(0).getDrawable());
                                }
                            }
                            // These assets are optional. A missing price or rating collapses its
                            // view with GONE, while a missing store uses INVISIBLE and keeps its
                            // space.
                            if (unifiedNativeAd.getPrice() == null) {
                                adView.getPriceView().setVisibility(View.GONE);
                            } else {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                            }

                            if (unifiedNativeAd.getStore() == null) {
                                adView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                            }
                            if (unifiedNativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.GONE);
                            } else {
                                ((RatingBar) adView.getStarRatingView())
                                        .setRating(unifiedNativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }
                            // Runs after every asset view is set up and links the ad to this view,
                            // so the SDK can record impressions and clicks.
                            adView.setNativeAd(unifiedNativeAd);
                        }
                    });

            // A failure of this load goes to FallbackAdListener, which receives the views and
            // Facebook layout id it needs to run the rest of the chain.
            AdLoader adLoader =
                    builder.withAdListener(new FallbackAdListener(this, facebookLayout, nativeContainer,
                            appnextBanner, facebookAdLayout))
                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }
}
