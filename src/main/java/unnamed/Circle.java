package unnamed;

import android.graphics.PointF;

public class Circle extends AntiAliasedPaint {

    public PointF center = new PointF();
    public float radius;
}
