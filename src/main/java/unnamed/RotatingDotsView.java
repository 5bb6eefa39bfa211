/*
 * Loading indicator of ten dots, five placed at the top edge and five at the bottom, each in a
 * half shrinking in size. Each dot is spun around the view's center by its own infinite animator.
 * Update callbacks store each dot's angle in dotAngles and ask the listener to redraw, and draw
 * rotates the canvas for each dot. setUp must run before draw, since it builds the dots array.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

public class RotatingDotsView extends BaseIndicator {

    public int dotCount = 10;
    public float[] dotAngles = new float[dotCount];
    public Circle[] dots;
    public ValueAnimator[] animators = new ValueAnimator[dotCount];

    @Override
    public void setUp() {
        float size = Math.min(width, height);
        // The dot radius is a tenth of the smaller side; for example, a 200 by 300 view gives size
        // 200 and radius 20.
        float dotRadius = size / 10f;

        dots = new Circle[dotCount];

        // Top dots shrink by a sixth of the base radius each step: with radius 20, they are 20,
        // 16.7, 13.3, 10 and 6.7.
        for (int i = 0; i < dotCount /2; i++) {
            dots[i] = new Circle();
            dots[i].center.set(center.x, dotRadius);
            dots[i].paint.setColor(color);
            dots[i].radius = dotRadius - dotRadius * i /6f;
        }

        for (int i = dotCount /2; i < dotCount; i++) {
            dots[i] = new Circle();
            dots[i].center.set(center.x, size - dotRadius);
            dots[i].paint.setColor(color);
            // The offset 5 equals dotCount/2 for the default count of 10, which gives the bottom
            // dots the same radii as the top ones.
            dots[i].radius = dotRadius - dotRadius * (i -5) /6f;
        }
    }

    @Override
    public void startAnimation() {
        // A new start replaces the running animators instead of piling more on.
        stopAnimation();
        for (int i = 0; i < dotCount; i++) {
            final int index = i;
            ValueAnimator rotator = ValueAnimator.ofFloat(0f, 360f);
            animators[i] = rotator;
            rotator.setRepeatCount(ValueAnimator.INFINITE);
            rotator.setDuration(1700);
            // Delays of 0 to 400 ms by position within each half make the smaller dots trail the
            // larger ones. Matching dots in the two halves move together, 180 degrees apart.
            rotator.setStartDelay((i >= 5 ? i - 5 : i) * 100);
            rotator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The angle runs from 0 to 360 over 1700 ms and is read by draw.
                    dotAngles[index] = (Float) animation.getAnimatedValue();

                    if (listener != null) {
                        listener.onRedraw();
                    }
                }
            });

            rotator.start();
        }
    }

    /**
     * Cancels every animator created so far; slots that were never started are null and skipped.
     */
    public void stopAnimation() {
        for (ValueAnimator rotator : animators) {
            if (rotator != null) {
                rotator.cancel();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < dotCount; i++) {
            canvas.save();
            // save and restore stop one dot's rotation from adding to the next dot's.
            canvas.rotate(dotAngles[i], center.x, center.y);
            Circle dot = dots[i];
            canvas.drawCircle(dot.center.x, dot.center.y, dot.radius, dot.paint);
            canvas.restore();
        }
    }
}
