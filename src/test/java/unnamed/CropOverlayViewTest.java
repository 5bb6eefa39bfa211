/*
 * Robolectric tests of CropOverlayView's touch handling. Each test drags on a fresh view, since
 * JUnit builds a new instance per test, and then checks the crop shape's bounds, rotation or
 * corners.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CropOverlayViewTest {

    // a 100x50 bitmap fitted in 400x400 fills the box (0, 100, 400, 300)
    CropOverlayView v = new CropOverlayView(RuntimeEnvironment.getApplication(),
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 400, 400);

    void drag(float x, float y, float toX, float toY) {
        // All three events share time 0. The down event picks what is touched, and a single move
        // jumps straight to the target.
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    void assertBounds(float l, float t, float r, float b) {
        assertEquals(new RectF(l, t, r, b), v.cropShape.bounds());
    }

    @Test
    public void movesOnlyWhenTouchedInside() {
        assertBounds(0, 100, 400, 300);
        drag(200, 200, 230, 220);
        // A drag of (30, 20) shifts the box by the same amount, and the box is not clamped to the
        // view: its right edge reaches 430.
        assertBounds(30, 120, 430, 320);
        assertTrue(v.handlesVisible);
        // (200, 20) lies above the box's top edge at 120, so the drag moves nothing and the
        // handles are hidden.
        drag(200, 20, 100, 60);
        assertBounds(30, 120, 430, 320);
        assertFalse(v.handlesVisible);
    }

    @Test
    public void cornerResizesDownToMinimum() {
        // Dragging the bottom-right corner by (-50, -50) changes only the right and bottom edges.
        drag(400, 300, 350, 250);
        assertBounds(0, 100, 350, 250);
        // Dragging far past the opposite corner stops at a 50 by 50 box, anchored at the fixed
        // left-top corner (0, 100).
        drag(350, 250, -500, -500);
        assertBounds(0, 100, 50, 150);
    }

    @Test
    public void topRightGripRotatesAboutCenter() {
        // (300, 400) is the grip (400, 100) turned 90 degrees about the center (200, 200)
        drag(400, 100, 300, 400);
        CropShape s = v.cropShape;
        assertEquals(90, s.rotation(), 0.01);
        // The bounds stay the unrotated box, while the corner points turn.
        assertBounds(0, 100, 400, 300);
        assertEquals(300, s.topRight.x, 0.01);
        assertEquals(400, s.topRight.y, 0.01);
        // the shape now spans x 100..300, y 0..400: a touch at (150, 50) lies inside and moves it
        drag(150, 50, 160, 50);
        // A 10 px move takes the pivot from the center's x of 200 to 210.
        assertEquals(210, s.pivot().x, 0.01);
    }
}
