/*
 * Final step of the native-ad fallback chain. When the Appnext banner started by
 * FacebookNativeAdListener reports an error, it hides that banner, reaching it through the
 * Facebook listener's FallbackAdListener.
 */
package unnamed;

import android.view.View;

import com.appnext.banners.BannerListener;
import com.appnext.core.AppnextError;

public class AppnextErrorListener extends BannerListener {

    public final FacebookNativeAdListener facebookListener;

    public AppnextErrorListener(FacebookNativeAdListener facebookListener) {
        this.facebookListener = facebookListener;
    }

    @Override
    public void onError(AppnextError appnextError) {
        super.onError(appnextError);
        facebookListener.fallbackListener.appnextBanner.setVisibility(View.GONE);
    }
}
