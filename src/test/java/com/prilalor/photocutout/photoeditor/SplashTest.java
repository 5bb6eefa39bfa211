/*
 * Robolectric tests of SpleshScreenActivity's startup. The activity fetches its ad ids from a
 * local HTTP server and then opens StartActivity after a 2.5 s step, either directly or once an ad
 * has closed. serve() starts a server and points the activity's static adsConfigUrl at it. start()
 * builds the activity and pumps the paused main looper while Volley's threads work. reset() runs
 * after each test and puts the static ids, the URL and MobileAds.testFill back, so no test sees
 * another's values.
 */
package com.prilalor.photocutout.photoeditor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import adsconfig.AdsConfigServer;
import unnamed.IndicatorView;
import unnamed.RotatingDotsView;

import static com.prilalor.photocutout.photoeditor.SpleshScreenActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Captures adsConfigUrl once, before any serve() call rewrites it, so reset() can restore it.
     */
    private static final String URL = adsConfigUrl;
    /**
     * The main looper is paused, so posted tasks run only when a test idles it or steps it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private AdsConfigServer server;

    @After
    public void reset() {
        if (server != null) {
            server.stop();
        }
        adsConfigUrl = URL;
        // The chained assignments on these two lines set all nine ids to "NA", so ids served in
        // one test cannot make the next one pass.
        admobAppId = facebookPlacementId = appnextAppId = unityPlacementId = admobUnitId = "NA";
        startAppId = appnextPlacementId = applovinId = ironSourceId = "NA";
        // Turns AdMob fill off again, so loads fail unless a test turns it on.
        MobileAds.testFill = false;
        ValueAnimator.setDurationScale(1f);
    }

    /** Starts the stand-in server on the given data, or on its own data file when null. */
    private void serve(String data) throws Exception {
        // Relative to the working directory; this file is used only when data is null.
        File file = new File("stubs/adsconfig/ads-config.json");
        if (data != null) {
            file = File.createTempFile("ads", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.getBytes("UTF-8"));
        }
        // Port 0 lets the OS choose a free port, and server.url carries that port and the request
        // path.
        server = AdsConfigServer.start(0, file);
        adsConfigUrl = server.url;
    }

    /**
     * Starts the splash with animations off (so the clock only moves when a test moves it) and
     * runs the main looper while the real dispatch threads work, until the 2.5 s step is posted.
     */
    private SpleshScreenActivity start() throws Exception {
        ValueAnimator.setDurationScale(0f);
        SpleshScreenActivity splash = Robolectric.buildActivity(SpleshScreenActivity.class).setup().get();
        // Waits up to 250 rounds of 20 ms, about 5 s of wall time, while the latest scheduled task
        // lies less than 2400 ms ahead. For example, at uptime 1000 a 2.5 s step is due at 3500,
        // which is at least 3400, so the loop ends. If the step is never posted, the method
        // returns anyway after the last round.
        for (int i = 0; i < 250 && looper.getLastScheduledTaskTime().toMillis() < SystemClock.uptimeMillis() + 2400; i++) {
            // The sleep gives Volley's background threads real time to finish; their result is
            // posted to the main looper, and idle() runs it.
            Thread.sleep(20);
            looper.idle();
        }
        return splash;
    }

    private static void assertHomeAfterDelay(SpleshScreenActivity splash) {
        // Moves the paused clock 2400 ms, then 100 ms more. getNextStartedActivity consumes the
        // intent it returns, so the second check sees only a start made within those last 100 ms.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverIdsThenAdChainThenHome() throws Exception {
        serve(null);
        assertHomeAfterDelay(start());
        // The expected words follow the order of the arguments below. For example, the fourth word
        // is the value unityPlacementId must hold.
        assertEquals("test-admob-app test-fb-placement test-appnext-app test-banner-unit test-admob-unit"
                + " test-native-unit test-appnext-placement test-appnext-banner test-appnext-native",
                String.join(" ", admobAppId, facebookPlacementId, appnextAppId, unityPlacementId, admobUnitId,
                        startAppId, appnextPlacementId, applovinId, ironSourceId));
    }

    @Test
    public void failuresAndOfflineOpenHomeAfterDelay() throws Exception {
        serve("{\"other.app\": {}}");
        // With the server stopped, the URL points at a port where nothing listens.
        server.stop(); // server down
        assertHomeAfterDelay(start());
        // The new data has no key for this app's package, so the handler answers 404.
        serve("{\"other.app\": {\"happy\": []}}"); // unknown package: 404
        assertHomeAfterDelay(start());
        // serve() overwrites the server field and reset() stops only the last server, so this one
        // is stopped here.
        server.stop();
        // The package maps to a plain string, which is sent as the body with status 200.
        serve("{\"com.prilalor.photocutout.photoeditor\": \"not json\"}");
        assertHomeAfterDelay(start());
        // A null active network makes the device look offline; home must still open after the same
        // delay.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertHomeAfterDelay(start());
    }

    @Test
    public void admobFillShowsAdAndItsCloseOpensHome() throws Exception {
        MobileAds.testFill = true;
        serve(null);
        SpleshScreenActivity splash = start();
        // The 2.5 s step loads the ad, the load shows it, its close opens home (no fill: 4 steps).
        int steps = 0;
        // runOneTask runs the next scheduled task and moves the clock to its time. Post-increment
        // counts only the tasks actually run: the loop stops as soon as a start is seen, so steps
        // is 3 after three tasks, and 11 if none of ten tasks starts anything.
        while (shadowOf(splash).peekNextStartedActivity() == null && steps++ < 10) {
            looper.runOneTask();
        }
        assertEquals(3, steps);
        assertEquals(StartActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void indicatorRestartsInPlaceAndStopsWithTheSplash() {
        // The device is offline here, and no server is started.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<SpleshScreenActivity> controller = Robolectric.buildActivity(SpleshScreenActivity.class).setup();
        // The indicator view's dots are read from the laid-out splash.
        RotatingDotsView dots = ((IndicatorView) controller.get().findViewById(R.id.splash_indicator)).indicator;
        dots.startAnimation();
        // Holds the first animator. After the second startAnimation it must be stopped, and a
        // started animator must sit at index 0 in its place.
        ValueAnimator first = dots.animators[0];
        dots.startAnimation();
        assertFalse(first.isStarted());
        assertTrue(dots.animators[0].isStarted());
        // Ending the lifecycle must leave every animator in the array not started.
        controller.pause().stop().destroy();
        for (ValueAnimator rotator : dots.animators) {
            assertFalse(rotator.isStarted());
        }
    }

    /** The splash's screens cannot tell a 404 from a bad answer; its listeners can. */
    @Test
    public void errorStatusReachesFailureListener() throws Exception {
        // With an empty object, any package is unknown, so every request gets 404.
        serve("{}");
        SpleshScreenActivity splash = start();
        // A one-element array lets the lambda store the error, since captured locals must be
        // effectively final.
        VolleyError[] failure = {null};
        // The POST has no form body, so formValue finds no app_package and returns "", which has
        // no entry. The success listener fails the test if it is ever called.
        splash.requestQueue.add(new StringRequest(Request.Method.POST, server.url, r -> fail(r), e -> failure[0] = e));
        for (int i = 0; i < 250 && failure[0] == null; i++) {
            Thread.sleep(20);
            looper.idle();
        }
        // networkResponse carries the HTTP status of the failed request.
        assertEquals(404, failure[0].networkResponse.statusCode);
    }
}
