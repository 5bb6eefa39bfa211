package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A loading indicator drawn onto a view's canvas; it asks for redraws through its listener.
 */
public abstract class BaseIndicator {

    public interface RedrawListener {
        void onRedraw();
    }

    public float width;
    public float height;
    public PointF center = new PointF();
    public int color;
    public RedrawListener listener;

    public abstract void setUp();

    public abstract void startAnimation();

    public abstract void draw(Canvas canvas);
}
