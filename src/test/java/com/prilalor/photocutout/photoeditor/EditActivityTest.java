/*
 * Exercises EditActivity under Robolectric with a 100×100 cutout preset in
 * EraserActivity.cachedBitmap, which the editor places as its first sticker. Tests click the
 * editor's buttons and list items, dispatch touches straight to the sticker view, feed activity
 * results through the shadow, and read back the sticker list, drawables, started intents and saved
 * files. The cached and held bitmaps, the AdMob fill flag and the three ad ids are statics shared
 * with the app, so reset() puts each back after every test, with the ids set to "NA".
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import com.google.android.gms.ads.MobileAds;
import com.xiaopo.flying.sticker.Sticker;

import unnamed.AssetLists;
import unnamed.BitmapHolder;
import unnamed.TextSticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    EditActivity a;
    /**
     * Compared by identity in opensWithCutoutAsSticker, so each test instance builds its own
     * bitmap.
     */
    Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);

    @Before
    public void open() {
        EraserActivity.cachedBitmap = cut;
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Lets work posted during setup finish before any test reads the views.
        idle();
    }

    @After
    public void reset() {
        EraserActivity.cachedBitmap = null;
        BitmapHolder.bitmap = null;
        MobileAds.testFill = false;
        SpleshScreenActivity.admobUnitId = SpleshScreenActivity.facebookPlacementId
                = SpleshScreenActivity.appnextPlacementId = "NA";
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Sticker> stickers() {
        return a.stickerView.stickers;
    }

    TextSticker last() {
        return (TextSticker) stickers().get(stickers().size() - 1);
    }

    /**
     * RecyclerView creates its item views only when it lays out, so the looper is run before a
     * child is taken by position.
     */
    void clickItem(RecyclerView list, int i) {
        idle();
        list.getChildAt(i).performClick();
    }

    void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the point vary.
        a.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A down and an up at the same point, with no move between them.
     */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void opensWithCutoutAsSticker() {
        assertEquals(1, stickers().size());
        // assertSame shows the sticker's drawable wraps the very bitmap object that was cached.
        assertSame(cut, ((BitmapDrawable) last().drawable).getBitmap());
    }

    @Test
    public void backgroundAndFrameItemClicks() {
        // Item 1 sets the background image from AssetLists.backgrounds[1]; the frame tab then
        // hides the background list, and frame item 2 is added as a second sticker on top.
        clickItem(a.backgroundList, 1);
        assertEquals(AssetLists.backgrounds[1], shadowOf(a.backgroundImage.getDrawable()).getCreatedFromResId());
        a.frameTabButton.performClick();
        assertEquals(View.GONE, a.backgroundList.getVisibility());
        clickItem(a.frameList, 2);
        assertEquals(2, stickers().size());
        assertEquals(AssetLists.frames[2], shadowOf(last().drawable).getCreatedFromResId());
    }

    /**
     * Types "Hi!" into the text dialog, optionally picks a font by position, confirms, and returns
     * the sticker that was added last.
     */
    TextSticker addText(int font) {
        a.textButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) d.findViewById(R.id.text_edit);
        edit.setText("Hi!");
        edit.getText().delete(2, 3); // a deletion keeps the rest of the text
        // A negative font skips the font list, so the sticker keeps no typeface.
        if (font >= 0) {
            ((ListView) d.findViewById(R.id.fonts_list)).performItemClick(null, font, font);
        }
        d.findViewById(R.id.add_text_button).performClick();
        assertFalse(d.isShowing());
        assertEquals("Hi", last().text);
        return last();
    }

    @Test
    public void textDialogAddsPlainThenFontSticker() {
        // The plain sticker has a null typeface; the font-1 sticker has one and the editor records
        // fontString[1]; the cutout plus two texts makes three stickers.
        assertNull(addText(-1).textPaint.getTypeface());
        assertNotNull(addText(1).textPaint.getTypeface());
        assertEquals(AssetLists.fontString[1], a.fontFileName);
        assertEquals(3, stickers().size());
    }

    @Test
    public void iconsFlipZoomAndDelete() {
        Sticker s = last();
        // p[0],p[1] and p[6],p[7] are opposite corners, so their midpoint is the sticker's centre;
        // tapping the p[2],p[3] corner flips it horizontally.
        float[] p = s.getMappedBoundPoints();
        float cx = (p[0] + p[6]) / 2, cy = (p[1] + p[7]) / 2;
        tap(p[2], p[3]);
        assertTrue(s.isFlippedHorizontally);
        touch(MotionEvent.ACTION_DOWN, p[6], p[7]);
        // Dragging the p[6],p[7] corner to twice its distance from the centre doubles the size:
        // the 100-pixel cutout becomes 200 wide.
        touch(MotionEvent.ACTION_MOVE, 2 * p[6] - cx, 2 * p[7] - cy);
        touch(MotionEvent.ACTION_UP, 2 * p[6] - cx, 2 * p[7] - cy);
        p = s.getMappedBoundPoints();
        assertEquals(200, p[6] - p[0], 0.5);
        // Tapping the p[0],p[1] corner deletes the sticker, leaving the list empty.
        tap(p[0], p[1]);
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void galleryGoesThroughEraserAndAddsCutout() {
        // A cancelled pick starts nothing; an accepted pick decodes the photo into
        // BitmapHolder.bitmap and opens the eraser without adding a sticker yet.
        a.galleryButton.performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        a.galleryButton.performClick();
        pick = shadowOf(a).getNextStartedActivity();
        Uri photo = Uri.fromFile(new File("src/main/res/drawable/editor_bg_1.png"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertNotNull(BitmapHolder.bitmap);
        Intent eraser = shadowOf(a).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(1, stickers().size());
        EraserActivity.cachedBitmap = null; // backing out of the eraser adds nothing
        shadowOf(a).receiveResult(eraser, Activity.RESULT_CANCELED, null);
        assertEquals(1, stickers().size());
        EraserActivity.cachedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // With a 50×50 cached cutout an OK result adds a sticker, and its bitmap is 960 pixels
        // wide.
        shadowOf(a).receiveResult(eraser, Activity.RESULT_OK, null);
        assertEquals(2, stickers().size());
        assertEquals(960, ((BitmapDrawable) last().drawable).getBitmap().getWidth());
    }

    /**
     * Clicks save and expects SaveActivity to be started with the path of the written file in the
     * "imagesave" extra, inside a folder named GardenPhotoFrames; returns that path.
     */
    String save() {
        a.saveButton.performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        File f = new File(next.getStringExtra("imagesave"));
        assertEquals("GardenPhotoFrames", f.getParentFile().getName());
        return f.getPath();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesJpegOnlineAndOffline() {
        // The three ad ids are changed from "NA"; the file must decode as a JPEG as wide as the
        // canvas layout, with a red channel within 6 of 0x9E at pixel (2,2), and the editor
        // finishes.
        SpleshScreenActivity.admobUnitId = SpleshScreenActivity.facebookPlacementId
                = SpleshScreenActivity.appnextPlacementId = "x";
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(save(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(a.canvasLayout.getWidth(), jpeg.getWidth());
        assertEquals(0x9E, jpeg.getPixel(2, 2) >> 16 & 0xFF, 6);
        assertTrue(a.isFinishing());

        // open() rebuilds the editor on the same cutout; with AdMob set to fill, the ad progress
        // dialog is closed by the time the save is checked and the editor still finishes.
        open();
        MobileAds.testFill = true;
        save();
        assertFalse(a.adProgressDialog.isShowing());
        assertTrue(a.isFinishing());

        // With no active network the file is still written with content, but the editor stays
        // open.
        open();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(new File(save()).length() > 0);
        assertFalse(a.isFinishing());
    }

    @Test
    public void closeThenExitGoesHome() {
        // Close asks for confirmation; its positive button sends the user to StartActivity.
        a.closeButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
