package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import adsconfig.AdsConfigServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (README: "Start"): the launcher activity from the manifest, with
 * the ads-config stand-in server on this machine, and the main looper run through the splash.
 * Prints each screen it reaches and saves a PNG of it in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the splash reads its config from server.url.
        AdsConfigServer server = AdsConfigServer.start(0, new File("stubs/adsconfig/ads-config.json"));
        SpleshScreenActivity.adsConfigUrl = server.url;
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = show(intent, 1);
            Intent next = null;
            // Polls up to 200 times (20 ms sleep each, about 4 s of wall time) for the splash to
            // start its next screen. The sleep gives the server thread time to answer.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(20);
                // Advances the main looper 100 ms per round, so the splash's delays run out.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("Ads config from " + server.url + ": AdMob unit " + SpleshScreenActivity.admobUnitId);
            screen = show(next, 2);
            assertEquals(StartActivity.class, screen.getClass());
        } finally {
            // Stops the server even when an assertion fails, so the port is freed.
            server.stop();
        }
    }

    /** Starts the activity that the intent names, prints its name and saves a PNG of it. */
    private static Activity show(Intent intent, int number) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out decor view, because createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + number + "-" + type.getSimpleName() + ".png");
        // Creates target/screens on first use. It does nothing once the folder exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + number + ": " + type.getSimpleName() + " -> " + png);
        return activity;
    }
}
