/*
 * Full-screen screen that may first show an Appnext interstitial and then shows the privacy policy
 * page in a WebView with JavaScript enabled. Links open inside the same WebView. The hardware back
 * key walks back through the page history before leaving, while the toolbar back button leaves at
 * once.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;

public class PrivacyPolicyActivity extends Activity {

    public TextView titleText;
    public ImageView backButton;

    public Interstitial adInterstitial;

    public WebView policyWebView = null;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);

        // Errors during ad setup are printed and do not stop the page from loading.
        try
        {
            // The placement id stays "NA" when no id was loaded, and then no ad is requested.
            if(!SpleshScreenActivity.appnextPlacementId.equals("NA"))
            {
                adInterstitial = new Interstitial(this, SpleshScreenActivity.appnextPlacementId);
                adInterstitial.loadAd();
                adInterstitial.showAd();

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }








        setContentView(R.layout.privacy_policy_activity);



        titleText= findViewById(R.id.title_txt);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/Poppins-Medium.otf");
        titleText.setTypeface(typeface);

        backButton = findViewById(R.id.back_btn);


        policyWebView = findViewById(R.id.Policy_webview);
        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.setWebViewClient(new PolicyWebViewClient());
        policyWebView.loadUrl("https://privacy-policy.example");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Goes straight to the activity's back handling, so the web history is not walked.
                onBackPressed();
            }
        });

    }

    /**
     * Keeps every navigation inside this WebView by loading the URL itself and returning true, so
     * no other app is asked to open the link.
     */
    public static class PolicyWebViewClient extends WebViewClient {
        public PolicyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            webView.loadUrl(str);
            return true;
        }
    }

    /**
     * The back key first steps back in the page history; only when there is no history left does
     * the default handling close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && policyWebView.canGoBack()) {
            policyWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
