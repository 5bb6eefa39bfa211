/*
 * Tests EraserActivity with native graphics on a 200×200 all-red image placed in
 * BitmapHolder.bitmap before the activity is built. touch() takes points in image pixels and maps
 * them through the view's imageMatrix, so strokes land on known pixels at any zoom, and frame()
 * draws the view into a throwaway bitmap after moves and ups. Assertions read alpha or colour from
 * maskBitmap and the sizes of appliedStrokes and redoStrokes. tearDown clears both static bitmaps,
 * which the app shares between screens.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.ref.WeakReference;

import unnamed.AppDelegate;
import unnamed.BitmapHolder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    ActivityController<EraserActivity> controller;
    EraserActivity a;
    EraserActivity.EraserCanvasView v;

    @Before
    public void setUp() {
        // All red, so an erased pixel reads alpha 0 and an untouched or restored one reads opaque
        // red.
        BitmapHolder.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(Color.RED);
        controller = Robolectric.buildActivity(EraserActivity.class).setup();
        a = controller.get();
        v = a.drawView;
        ((SeekBar) a.findViewById(R.id.eraser_opacity_seek)).setProgress(0); // brush right under the finger
    }

    @After
    public void tearDown() {
        BitmapHolder.bitmap = null;
        EraserActivity.cachedBitmap = null;
    }

    /** Touch with pointers at the given image-pixel points (mapped to view coordinates). */
    void touch(int action, float... xy) {
        // Pairs of numbers, one per pointer: four numbers give two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        // Maps the points in place, turning image pixels into view coordinates with the matrix as
        // it stands now.
        v.imageMatrix.mapPoints(xy);
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Pointer ids equal their index; meta and button state 0, precision 1, and device, edge
        // flags, source and flags 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A one-finger stroke along y=100 from x=40 to x=160 in image pixels, with a frame drawn as it goes. */
    void stroke() {
        // The stroke runs along y=100, so (60,100) lies on it and (60,10) is far from it.
        touch(MotionEvent.ACTION_DOWN, 40, 100);
        touch(MotionEvent.ACTION_MOVE, 160, 100);
        frame();
        touch(MotionEvent.ACTION_UP, 160, 100);
        frame();
    }

    void frame() {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    int alpha(int x, int y) {
        return Color.alpha(v.maskBitmap.getPixel(x, y));
    }

    void click(int id) {
        // performClick returns true only when a click listener is set, so each call also checks
        // that the button is wired.
        assertTrue(a.findViewById(id).performClick());
    }

    @Test
    public void eraseRestoreUndoRedo() {
        // Before any tool is used, the centre of the drawn view shows the red image.
        Bitmap screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(v.getWidth() / 2, v.getHeight() / 2));

        // With both stacks empty, undo changes neither the mask nor the stacks.
        click(R.id.ll_undo); // nothing to undo
        assertEquals(Color.RED, v.maskBitmap.getPixel(60, 100));
        assertTrue(a.appliedStrokes.isEmpty() && a.redoStrokes.isEmpty());

        // One erase stroke clears the line to alpha 0, leaves distant pixels at 255 and records
        // one applied stroke.
        click(R.id.ll_erase);
        stroke();
        assertEquals(0, alpha(60, 100));
        assertEquals(255, alpha(60, 10));
        assertEquals(1, a.appliedStrokes.size());

        // Undo brings the red back and redo erases the same line again.
        click(R.id.ll_undo);
        assertEquals(Color.RED, v.maskBitmap.getPixel(60, 100));
        click(R.id.ll_redo);
        assertEquals(0, alpha(60, 100));

        // A restore stroke paints the line red again; undoing it removes only that stroke, so the
        // earlier erase shows once more.
        click(R.id.ll_restore);
        stroke();
        assertEquals(Color.RED, v.maskBitmap.getPixel(60, 100));
        click(R.id.ll_undo);
        assertEquals(0, alpha(60, 100));
    }

    @Test
    public void brushSizeSetsStrokeWidth() {
        // At size 3 a pixel 8 image pixels off the line keeps alpha 255; at size 40 the same pixel
        // is erased.
        click(R.id.ll_erase);
        ((SeekBar) a.findViewById(R.id.eraser_size_seek)).setProgress(3);
        stroke();
        assertEquals(0, alpha(60, 100));
        assertEquals(255, alpha(60, 108));
        ((SeekBar) a.findViewById(R.id.eraser_size_seek)).setProgress(40);
        stroke();
        assertEquals(0, alpha(60, 108));
    }

    @Test
    public void moveModePansAndZoomsWithoutErasing() {
        // In zoom mode a one-finger drag of 10 image pixels in x moves the image by 10 times the
        // current scale, which mapRadius(1) gives.
        click(R.id.ll_erase);
        click(R.id.ll_zoom);
        Matrix before = new Matrix(v.imageMatrix);
        float[] p = {0, 0};
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 60, 70);
        frame();
        v.imageMatrix.mapPoints(p);
        float[] q = {0, 0};
        before.mapPoints(q);
        assertEquals(10 * v.imageMatrix.mapRadius(1), p[0] - q[0], 0.5f);
        touch(MotionEvent.ACTION_UP, 60, 70);

        float scale = v.imageMatrix.mapRadius(1);
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        // The pointer index 1 sits in the action bits, marking the second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 100, 100);
        // The fingers start 50 image pixels apart and end 100 apart, so the scale doubles; the
        // mask stays equal to the source and no stroke is recorded.
        touch(MotionEvent.ACTION_MOVE, 25, 100, 125, 100);
        frame();
        touch(MotionEvent.ACTION_UP, 25, 100);
        frame();
        assertEquals(2 * scale, v.imageMatrix.mapRadius(1), 0.01f);
        assertTrue(v.maskBitmap.sameAs(BitmapHolder.bitmap));
        assertTrue(a.appliedStrokes.isEmpty());
    }

    @Test
    public void eraseAndRestoreAfterZoomLandUnderTheFinger() {
        // After the pinch zoom, touch() maps through the new matrix, so strokes along y=150 from x
        // 130 to 160 still cover pixel (140,150).
        click(R.id.ll_zoom);
        touch(MotionEvent.ACTION_DOWN, 50, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 25, 100, 125, 100);
        touch(MotionEvent.ACTION_UP, 25, 100);
        for (int id : new int[]{R.id.ll_erase, R.id.ll_restore}) {
            click(id);
            touch(MotionEvent.ACTION_DOWN, 130, 150);
            touch(MotionEvent.ACTION_MOVE, 160, 150);
            frame();
            touch(MotionEvent.ACTION_UP, 160, 150);
            frame();
            assertEquals(id == R.id.ll_erase ? 0 : 255, alpha(140, 150));
        }
        // The first undo removes the restore, leaving it erased; the second removes the erase,
        // leaving it red.
        click(R.id.ll_undo);
        assertEquals(0, alpha(140, 150));
        click(R.id.ll_undo);
        assertEquals(Color.RED, v.maskBitmap.getPixel(140, 150));
    }

    @Test
    public void saveOpensEditorOrReturnsResult() {
        // Without a calling activity, save puts a copy equal to the mask in cachedBitmap, starts
        // EditActivity and keeps the eraser open.
        click(R.id.ll_erase);
        stroke();
        click(R.id.save_btn);
        assertTrue(EraserActivity.cachedBitmap.sameAs(v.maskBitmap));
        assertEquals(EditActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        EraserActivity.cachedBitmap = null;
        // With EditActivity as caller, save returns RESULT_OK with the erased bitmap cached,
        // finishes, and starts nothing.
        shadowOf(a).setCallingActivity(new ComponentName(a, EditActivity.class));
        click(R.id.save_btn);
        assertEquals(0, Color.alpha(EraserActivity.cachedBitmap.getPixel(60, 100)));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutImageToolsDoNothing() {
        // With no image the view has no mask; erase and restore touches, undo and save all leave
        // no stroke, no cached bitmap and no started activity.
        BitmapHolder.bitmap = null;
        a = Robolectric.buildActivity(EraserActivity.class).setup().get();
        v = a.drawView;
        assertNull(v.maskBitmap);
        for (int id : new int[]{R.id.ll_erase, R.id.ll_restore}) {
            click(id);
            // Raw view coordinates are used here, since no image matrix is there to map through.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        click(R.id.ll_undo);
        click(R.id.save_btn);
        assertTrue(a.appliedStrokes.isEmpty());
        assertNull(EraserActivity.cachedBitmap);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backLeavesAndDelegateUnregisters() {
        // The delegate is in AppDelegate.delegates while the activity lives; back finishes it, and
        // it is gone after destroy.
        AppDelegate d = a.getDelegate();
        assertTrue(registered(d));
        click(R.id.back_btn);
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(registered(d));
    }

    static boolean registered(AppDelegate d) {
        // Compares referents by identity; a cleared reference returns null and never matches.
        for (WeakReference<AppDelegate> r : AppDelegate.delegates) {
            if (r.get() == d) return true;
        }
        return false;
    }
}
