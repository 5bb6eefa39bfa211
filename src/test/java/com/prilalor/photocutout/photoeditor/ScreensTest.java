/*
 * Covers the remaining screens under Robolectric: home navigation and photo picking, SaveActivity
 * and CreationActivitry showing files from the GardenPhotoFrames folder in external storage, the
 * privacy WebView's back handling, and the native and banner ad chains. png() writes real PNG
 * files with ImageIO so the app decodes them from disk. The testFill statics on the AdMob,
 * Facebook and Appnext classes decide which network fills; reset() clears them and
 * BitmapHolder.bitmap after each test because they outlive every activity.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import unnamed.BitmapHolder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void reset() {
        BitmapHolder.bitmap = null;
        MobileAds.testFill = AudienceNetworkAds.testFill = Appnext.testFill = false;
    }

    /**
     * Writes an all-black RGB image w pixels wide and 30 high; tests check the decoded width to
     * see the file was read.
     */
    static File png(File dir, String name, int w) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        ImageIO.write(new BufferedImage(w, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One character per id, in the order given: "V" for visible, "-" for gone or invisible.
     */
    static String vis(Activity a, int... ids) {
        String s = "";
        for (int id : ids) s += a.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "-";
        return s;
    }

    @Test
    public void homeOpensScreensAndPickedPhotoGoesToEraser() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The creations and privacy buttons each start their own screen.
        home.creationsButton.performClick();
        assertEquals(CreationActivitry.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.privacyButton.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.newPhotoButton.performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked 40-pixel PNG is decoded into BitmapHolder.bitmap at its full width, and the
        // eraser is started.
        Uri photo = Uri.fromFile(png(home.getFilesDir(), "p.png", 40));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(40, BitmapHolder.bitmap.getWidth());
        assertEquals(EraserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // an unreadable pick opens nothing
        BitmapHolder.bitmap = null;
        home.newPhotoButton.performClick();
        pick = shadowOf(home).getNextStartedActivity();
        // This file does not exist, so decoding fails and nothing is started.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(home.getFilesDir(), "gone.png"))));
        assertNull(BitmapHolder.bitmap);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void saveScreenShowsSavedImage() throws Exception {
        // SaveActivity reads the path from the same "imagesave" extra that the editor sends, and
        // shows the 50-pixel image.
        File saved = png(new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames"), "s.png", 50);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class,
                new Intent().putExtra("imagesave", saved.getPath())).setup().get();
        assertEquals(50, ((BitmapDrawable) save.savedImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void creationsListsDeletesAndShares() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames");
        // Two files give a pager of two pages and hide the empty-list label.
        File a = png(dir, "a.png", 20), b = png(dir, "b.png", 20);
        CreationActivitry c = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        assertEquals(2, c.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, c.emptyList.getVisibility());

        // Share starts a chooser whose wrapped ACTION_SEND intent carries the image as a stream.
        c.shareBtn.performClick();
        Intent chooser = shadowOf(c).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        File current = new File(c.imagePaths.get(c.viewPager.getCurrentItem()));
        Files.write(current.toPath(), new byte[]{1, 2}); // does not decode: nothing to share
        c.shareBtn.performClick();
        assertNull(shadowOf(c).getNextStartedActivity());
        // Delete removes the current page's file, so exactly one of a and b remains; deleting the
        // last one empties the folder and finishes the screen.
        c.deleteBtn.performClick();
        assertFalse(current.exists());
        assertTrue(a.exists() ^ b.exists());
        assertEquals(1, c.viewPager.getAdapter().getCount());
        c.deleteBtn.performClick();
        assertEquals(0, dir.listFiles().length);
        assertTrue(c.isFinishing());

        // A fresh screen on the empty folder shows the empty label and hides the controls.
        c = Robolectric.buildActivity(CreationActivitry.class).setup().get();
        assertEquals(View.VISIBLE, c.emptyList.getVisibility());
        assertEquals(View.INVISIBLE, c.controlsLayout.getVisibility());

        ActivityController<CreationActivitry> unlisted = Robolectric.buildActivity(CreationActivitry.class);
        // Set before setup() so it is in place when the screen lists its files; listFiles returns
        // null, which the screen must treat as empty.
        unlisted.get().photoDirectory = new File(dir.getPath()) {
            @Override
            public File[] listFiles() {
                return null; // the folder can't be read
            }
        };
        assertEquals(View.VISIBLE, unlisted.setup().get().emptyList.getVisibility());
    }

    @Test
    public void privacyLoadsPageAndBackWalksHistory() {
        PrivacyPolicyActivity p = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        ShadowWebView web = shadowOf(p.policyWebView);
        assertEquals("https://privacy-policy.example", web.getLastLoadedUrl());
        // While the WebView can go back, a back press goes back in it and the activity stays; once
        // it can't, back finishes the activity.
        web.setCanGoBack(true);
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(p.isFinishing());
        web.setCanGoBack(false);
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(p.isFinishing());
    }

    /** Fill flags per run: AdMob, Facebook, Appnext; each run shows only the first that fills. */
    static final boolean[][] FILLS = {{true, true, true}, {false, true, true}, {false, false, true}, {false, false, false}};
    /**
     * SHOWN[i] is the vis() string expected for FILLS[i]: the V sits at the first true in the row.
     */
    static final String[] SHOWN = {"V--", "-V-", "--V", "---"};

    static void fill(boolean[] f) {
        // Same order as FILLS rows and vis() ids: AdMob, Facebook, Appnext.
        MobileAds.testFill = f[0];
        AudienceNetworkAds.testFill = f[1];
        Appnext.testFill = f[2];
    }

    @Test
    public void nativeChainShowsFirstFillAndHidesFailures() {
        // Each row builds a fresh save screen; the looper is run so the ad callbacks land before
        // the visibility is read.
        for (int i = 0; i < FILLS.length; i++) {
            fill(FILLS[i]);
            SaveActivity s = Robolectric.buildActivity(SaveActivity.class).setup().get();
            idle();
            assertEquals(SHOWN[i], vis(s, R.id.native_ad_container, R.id.facebook_native_layout, R.id.save_appnext_banner));
        }
        // With FILLS[1] only the Facebook layout shows, and its title view holds the test ad's
        // text.
        fill(FILLS[1]);
        SaveActivity s = Robolectric.buildActivity(SaveActivity.class).setup().get();
        idle();
        assertEquals("Test advertiser", ((TextView) s.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void bannerChainShowsFirstFillAndHidesFailures() {
        // The same chain for the banners on the creations screen, read in the order ad container,
        // bottom banner, Appnext banner.
        for (int i = 0; i < FILLS.length; i++) {
            fill(FILLS[i]);
            CreationActivitry c = Robolectric.buildActivity(CreationActivitry.class).setup().get();
            idle();
            assertEquals(SHOWN[i], vis(c, R.id.ad_container, R.id.bottom_banner, R.id.appnext_banner_view));
        }
    }
}
