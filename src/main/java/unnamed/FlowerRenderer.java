/*
 * Paints a hue and saturation colour wheel as rings of small filled circles, and records each
 * circle so a touch can be mapped back to a colour. Each draw call clears the circle list and
 * resets the shared geometry (centre, ringStep, rings). pointOf and nearest read that stored
 * state, so they only give meaningful answers after draw has run at least once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the wheel as circles on rings: the hue goes with the angle, the saturation with the ring
 * (white in the middle, full colour on the outer ring).
 */
public class FlowerRenderer {

    public static class Circle {
        public float x, y, radius, hue, saturation;
    }

    public final List<Circle> circles = new ArrayList<>();
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float centerX, centerY, ringStep;
    public int rings;

    public FlowerRenderer() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is black with alpha 0x40, about a quarter opaque, so the outline stays faint
        // over any hue.
        borderPaint.setColor(0x40000000);
    }

    public void draw(Canvas canvas, float cx, float cy, float halfSize, int density, float lightness,
                     float alpha, boolean showBorder) {
        circles.clear();
        centerX = cx;
        centerY = cy;
        // A density below 2 is raised to 2 because rings - 1 is used as a divisor for the radius
        // and the saturation.
        rings = Math.max(2, density);
        // the outer ring's circles end at halfSize
        ringStep = halfSize / (rings - 0.5f);
        // The alpha argument runs from 0 to 1 and is scaled to 0 to 255 here; for example, 0.5
        // rounds to 128.
        int alphaInt = Math.round(alpha * 255);
        float[] hsv = new float[3];
        for (int i = 0; i < rings; i++) {
            float distance = i * ringStep;
            // Circle radius grows from 0.25 ringStep on the centre ring to 0.45 ringStep on the
            // outer ring.
            float radius = ringStep * (0.25f + 0.2f * i / (rings - 1));
            // The centre ring holds one circle; other rings fit circumference / (2.3 radii). With
            // rings 5, ring 1 has distance ringStep and radius 0.3 ringStep, so 2π / 0.69 ≈ 9.1
            // gives 9 circles.
            int count = i == 0 ? 1 : (int) (2 * Math.PI * distance / (radius * 2.3f));
            for (int j = 0; j < count; j++) {
                Circle circle = new Circle();
                circle.hue = 360f * j / count;
                circle.saturation = (float) i / (rings - 1);
                PointF point = pointOf(circle.hue, circle.saturation);
                circle.x = point.x;
                circle.y = point.y;
                circle.radius = radius;
                hsv[0] = circle.hue;
                hsv[1] = circle.saturation;
                hsv[2] = lightness;
                fillPaint.setColor(Color.HSVToColor(alphaInt, hsv));
                canvas.drawCircle(circle.x, circle.y, radius, fillPaint);
                if (showBorder) {
                    canvas.drawCircle(circle.x, circle.y, radius, borderPaint);
                }
                circles.add(circle);
            }
        }
    }

    /** Where a hue and saturation lie on the wheel last drawn. */
    public PointF pointOf(float hue, float saturation) {
        double angle = Math.toRadians(hue);
        float distance = saturation * (rings - 1) * ringStep;
        // The y offset is subtracted because screen y grows downward, so hue 90 lies straight
        // above the centre.
        return new PointF(centerX + distance * (float) Math.cos(angle), centerY - distance * (float) Math.sin(angle));
    }

    /**
     * Compares squared distances, which is enough to find the minimum without a square root;
     * returns null while circles is empty, as before the first draw.
     */
    public Circle nearest(float x, float y) {
        Circle nearest = null;
        float best = Float.MAX_VALUE;
        for (Circle circle : circles) {
            float dx = circle.x - x, dy = circle.y - y;
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = circle;
            }
        }
        return nearest;
    }
}
