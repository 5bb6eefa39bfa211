package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A rectangle rotated by angle about its own center. rect is the unrotated rectangle and its
 * center is always equal to center; the four corners are rect's corners rotated about center.
 */
public class CropShape {

    /**
     * Smallest width and height a resize can leave; a dragged edge stops this far from the
     * opposite edge.
     */
    public static final float MIN_SIZE = 50;

    public Bitmap bitmap;
    public int shapeType;
    public boolean edgeGripsEnabled;
    /**
     * 1 moves, 9 rotates, 2 to 8 resize: 2 left, 3 top, 4 right, 5 bottom, 6 left and top, 7 right
     * and bottom, 8 left and bottom. Any other value only records the touch.
     */
    public int touchMode = 0;
    public float lastTouchX;
    public float lastTouchY;
    public float angle = 0;

    public RectF rect = new RectF();
    public PointF center = new PointF();
    public PointF rotateAnchor = new PointF();
    public PointF topLeft = new PointF();
    public PointF topRight = new PointF();
    public PointF bottomRight = new PointF();
    public PointF bottomLeft = new PointF();

    public CropShape(Context context, Rect rect, CropImageInfo imageInfo, int shapeType, boolean edgeGripsEnabled) {
        this.bitmap = imageInfo.bitmap;
        this.shapeType = shapeType;
        this.edgeGripsEnabled = edgeGripsEnabled;
        this.rect.set(rect);
        center.set(this.rect.centerX(), this.rect.centerY());
        // Set only here, so the rotation in mode 9 is always measured from the direction of the
        // first top-right corner.
        rotateAnchor.set(this.rect.right, this.rect.top);
        updateCorners();
    }

    public PointF pivot() {
        return center;
    }

    public RectF bounds() {
        return rect;
    }

    public float rotation() {
        return angle;
    }

    /**
     * Deltas are taken from lastTouchX and lastTouchY, so these must hold the down point before
     * the first call of a gesture.
     */
    public void drag(float x, float y) {
        if (touchMode == 1) {
            float dx = x - lastTouchX;
            float dy = y - lastTouchY;
            rect.offset(dx, dy);
            center.offset(dx, dy);
            updateCorners();
        }
        else if (touchMode >= 2 && touchMode <= 8) {
            // The touch and the last touch are taken into the unrotated frame of the shape.
            PointF now = rotatePoint(x, y, -angle, center.x, center.y);
            PointF last = rotatePoint(lastTouchX, lastTouchY, -angle, center.x, center.y);
            float dx = now.x - last.x;
            float dy = now.y - last.y;
            if (touchMode == 2 || touchMode == 6 || touchMode == 8) {
                // Example: left 200, right 300, dx 80 gives min(280, 250) = 250, so the width
                // stays 50.
                rect.left = Math.min(rect.left + dx, rect.right - MIN_SIZE);
            }
            if (touchMode == 3 || touchMode == 6) {
                rect.top = Math.min(rect.top + dy, rect.bottom - MIN_SIZE);
            }
            if (touchMode == 4 || touchMode == 7) {
                rect.right = Math.max(rect.right + dx, rect.left + MIN_SIZE);
            }
            if (touchMode == 5 || touchMode == 7 || touchMode == 8) {
                rect.bottom = Math.max(rect.bottom + dy, rect.top + MIN_SIZE);
            }
            // Move rect so that its center is where it shows on screen; the edges that were not
            // dragged then stay where they were.
            PointF c = rotatePoint(rect.centerX(), rect.centerY(), angle, center.x, center.y);
            rect.offset(c.x - rect.centerX(), c.y - rect.centerY());
            center.set(c.x, c.y);
            updateCorners();
        }
        else if (touchMode == 9) {
            double touchAngle = Math.atan2(y - center.y, x - center.x);
            double anchorAngle = Math.atan2(rotateAnchor.y - center.y, rotateAnchor.x - center.x);
            // The angle is absolute, not added to the old one: a touch in the anchor's direction
            // gives 0. The difference of two atan2 values lies between -360 and 360 degrees.
            angle = (float) Math.toDegrees(touchAngle - anchorAngle);
            updateCorners();
        }
        lastTouchX = x;
        lastTouchY = y;
    }

    /**
     * Must run after every change to rect, center or angle, since the corners are stored and not
     * computed on read.
     */
    public void updateCorners() {
        PointF p = rotatePoint(rect.left, rect.top, angle, center.x, center.y);
        topLeft.set(p.x, p.y);
        p = rotatePoint(rect.right, rect.top, angle, center.x, center.y);
        topRight.set(p.x, p.y);
        p = rotatePoint(rect.right, rect.bottom, angle, center.x, center.y);
        bottomRight.set(p.x, p.y);
        p = rotatePoint(rect.left, rect.bottom, angle, center.x, center.y);
        bottomLeft.set(p.x, p.y);
    }

    /**
     * Rotates (x, y) about (cx, cy) the way Canvas.rotate does: positive degrees turn clockwise on
     * screen.
     */
    public static PointF rotatePoint(float x, float y, float angleDeg, float cx, float cy) {
        double a = Math.toRadians(angleDeg);
        float cos = (float) Math.cos(a);
        float sin = (float) Math.sin(a);
        float dx = x - cx;
        float dy = y - cy;
        // Example: (10, 0) turned 90 degrees about (0, 0) gives about (0, 10), which is below the
        // center on screen.
        return new PointF(cx + dx * cos - dy * sin, cy + dx * sin + dy * cos);
    }

    /**
     * Which side of the line a -> b the point p lies on. With y pointing down, a point inside a
     * rectangle walked topLeft, topRight, bottomRight, bottomLeft gives a positive value for
     * every edge.
     */
    public static float sideOf(PointF a, PointF b, PointF p) {
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }
}
