package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prilalor.photocutout.photoeditor.EditActivity;

/**
 * The save flow's AdMob interstitial step: a failed load falls through to Facebook; closing the
 * ad, or an ad that cannot be shown, opens the save screen.
 */
public class AdmobAdListener extends AdListener {
    public final EditActivity activity;
    public final InterstitialAd ad;
    public final Intent intent;

    public AdmobAdListener(EditActivity activity, InterstitialAd ad, Intent intent) {
        this.activity = activity;
        this.ad = ad;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded() {
        if (ad.isLoaded() && activity.isActive) {
            activity.adProgressDialog.dismiss();
            ad.show();
        } else {
            activity.startActivityAndFinish(intent);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.showFacebookAdThen(intent);
    }

    @Override
    public void onAdClosed() {
        activity.startActivityAndFinish(intent);
    }
}
