/*
 * Splash screen that fetches ad ids from a config endpoint and then runs a chain of interstitials
 * before opening StartActivity. onCreate starts a Volley queue and, when a network is available,
 * posts the package name. The response is parsed after 2.5 s into the static ids, which other
 * screens also read. AdMob is tried first, Facebook when AdMob fails to load, and Appnext when
 * Facebook reports an error. Without a network, or when the request fails, StartActivity opens
 * after 2.5 s. An ad that loads while isVisible is false is not shown; the flow moves on to the
 * next screen instead.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;


public class SpleshScreenActivity extends Activity {

    /**
     * Ad ids kept as static state; "NA" means not configured, and each ad step checks its own id
     * against "NA" before loading.
     */
    public static String admobAppId = "NA";
    public static String facebookPlacementId  = "NA";
    public static String appnextAppId = "NA";
    public static String unityPlacementId  = "NA";
    public static String admobUnitId  = "NA";
    public static String startAppId  = "NA";
    public static String appnextPlacementId = "NA";
    public static String applovinId = "NA";
    public static String ironSourceId  = "NA";
    public static String emptyAdKey  = "";

    public static String mintegralId  = "NA";
    public static String adsConfigUrl = "https://ads-config.example/adsfolder/getAds.php";
    /**
     * False while the screen is paused, stopped or destroyed; the ad callbacks check it before
     * showing an ad.
     */
    public boolean isVisible = true;
    public RequestQueue requestQueue;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splesh_screen_layout);

        // The queue uses a disk cache in a "volley" folder under the app cache directory, plus an
        // HTTP network stack.
        BasicNetwork networkStack = new BasicNetwork(new HurlStack());


        File cacheDir = new File(this.getCacheDir(), "volley");
        DiskBasedCache diskCache = new DiskBasedCache(cacheDir);


        requestQueue = new RequestQueue(diskCache, networkStack);

        // stop any running dispatchers, then start the cache and network dispatchers
        requestQueue.start();




        if (isNetworkAvailable()) {
            fetchAdConfig();
        }else {
            new Handler().postDelayed(new DelayedLaunchTask(this), 2500);
        }

    }



    /**
     * True when an active network is connected or connecting. getActiveNetworkInfo returns null
     * when there is no network, which counts as offline. It does not test whether the config
     * server answers.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isVisible = false;
        requestQueue.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onResume() {
        isVisible = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Same 2.5 s delayed launch that onCreate and the request error handler use.
     */
    public final void scheduleLaunch() {
        new Handler().postDelayed(new DelayedLaunchTask(this), 2500);
    }

    public void fetchAdConfig() {
        // The package name is sent as app_package.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, adsConfigUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Waits 2.5 s after the response before parsing and starting the ad chain,
                        // so the splash stays up at least that long.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(SpleshScreenActivity.this, StartActivity.class);


                                Log.d("TAG", "onResponse: "+response);

                                try
                                {
                                    // Only the first object of the "happy" array is read. A
                                    // missing key throws and is caught: ids assigned before it
                                    // keep their new values, the rest keep their old ones ("NA" at
                                    // first), and the ad chain still runs.
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("happy");

                                    admobAppId = jsonArray.getJSONObject(0).getString("admob_app_id");
                                    facebookPlacementId = jsonArray.getJSONObject(0).getString("fb_placement_id");
                                    appnextAppId = jsonArray.getJSONObject(0).getString("appnext_app_id");

                                    unityPlacementId = jsonArray.getJSONObject(0).getString("unity_placement_id");
                                    admobUnitId = jsonArray.getJSONObject(0).getString("admob_unit_id");

                                    startAppId = jsonArray.getJSONObject(0).getString("startapp_app_id");
                                    appnextPlacementId = jsonArray.getJSONObject(0).getString("appnext_placement_id");

                                    applovinId = jsonArray.getJSONObject(0).getString("applovin_placement_id");
                                    ironSourceId = jsonArray.getJSONObject(0).getString("ironsource_app_key");





                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Starts the ad chain with the StartActivity intent, which its
                                // branches open through openNextScreen.
                                showAdmobInterstitial(intent);
                            }
                        }, 2500);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Request failure, including network errors: StartActivity opens after the
                        // same 2.5 s delay.
                        new Handler().postDelayed(new DelayedLaunchTask(SpleshScreenActivity.this), 2500);

                    }
                })

        {

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("app_package", getPackageName());

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


    /**
     * First step of the chain. The interstitial is shown only if it has loaded and the screen is
     * visible; otherwise, when the ad closes, or on any exception, the next screen opens. A load
     * failure passes on to Facebook, but an "NA" unit id opens the next screen directly and skips
     * the later networks.
     */
    public final void showAdmobInterstitial(final Intent intent) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd admobAd = new InterstitialAd(this);
            admobAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (admobAd.isLoaded() && isVisible) {
                        admobAd.show();
                    } else {
                        openNextScreen(intent);
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    showFacebookInterstitial(intent);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    openNextScreen(intent);
                }
            });
            admobAd.setAdUnitId(admobUnitId);
            if (!admobAd.getAdUnitId().equals("NA")) {
                admobAd.loadAd(adRequest);
            }else {
                openNextScreen(intent);
            }
        }catch (Exception e) {
            openNextScreen(intent);
            e.printStackTrace();
        }
    }

    /**
     * Second step, reached only when AdMob fails to load. It follows the same pattern: a load
     * error passes on to Appnext, and an "NA" placement opens the next screen.
     */
    public void showFacebookInterstitial(final Intent intent) {
        try {
            final com.facebook.ads.InterstitialAd facebookAd = new com.facebook.ads.InterstitialAd(this, facebookPlacementId );
            InterstitialAdListener facebookListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    openNextScreen(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showAppnextInterstitial(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (facebookAd.isAdLoaded() && isVisible) {
                        facebookAd.show();
                    }else {
                        openNextScreen(intent);

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            if (!facebookAd.getPlacementId().equals("NA")) {
                facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(facebookListener).build());
            }else {
                openNextScreen(intent);
            }
        }catch (Exception e) {
            openNextScreen(intent);
            e.printStackTrace();
        }
    }

    /**
     * Last step: an error, a close, a load while not visible, an "NA" placement or an exception
     * all open the next screen, so nothing is tried after it.
     */
    public void showAppnextInterstitial(final Intent intent) {
        try {
            final Interstitial appnextAd = new Interstitial(this, appnextPlacementId);

            appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementId) {
                    if (appnextAd.isAdLoaded() && isVisible) {
                        appnextAd.showAd();
                    }else {
                        openNextScreen(intent);
                    }
                }
            });

            appnextAd.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });

            appnextAd.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });

            appnextAd.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    openNextScreen(intent);
                }
            });

            appnextAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    openNextScreen(intent);
                }
            });

            if (!appnextAd.getPlacementID().equals("NA")) {
                appnextAd.loadAd();
            }else {
                openNextScreen(intent);
            }
        }catch (Exception e) {
            openNextScreen(intent);
            e.printStackTrace();
        }
    }

    /**
     * Starts the target and finishes the splash, so pressing back from it does not return here.
     */
    public void openNextScreen(Intent intent) {
        startActivity(intent);
        finish();
    }
}
