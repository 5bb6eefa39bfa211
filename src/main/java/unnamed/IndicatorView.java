/*
 * Hosts a RotatingDotsView animation inside a plain View. The indicator is resized and set up
 * again on every size change, and it asks for redraws through its listener, which invalidates this
 * view. The animation first starts on the first size change, stops on detach, and on reattach
 * restarts only if it had already started.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a RotatingDotsView indicator, sized to this view.
 */
public class IndicatorView extends View {

    public RotatingDotsView indicator = new RotatingDotsView();
    public boolean started = false;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        indicator.color = Color.WHITE;
        // The indicator drives its own frames; each redraw request becomes an invalidate, which
        // leads to onDraw.
        indicator.listener = new BaseIndicator.RedrawListener() {
            @Override
            public void onRedraw() {
                invalidate();
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.width = w;
        indicator.height = h;
        // The dots orbit inside the top square of side min(w, h).
        indicator.center.set(w / 2f, Math.min(w, h) / 2f);
        indicator.setUp();
        // Later size changes only rerun setUp; the started flag keeps them from starting the
        // animation again.
        if (!started) {
            started = true;
            indicator.startAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before the first size change, started is false, so attaching alone does not start an
        // animation that has not been set up.
        if (started) {
            indicator.startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicator.stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped while the indicator has no dots.
        if (indicator.dots != null) {
            indicator.draw(canvas);
        }
    }
}
