package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.xiaopo.flying.sticker.BaseStickerIcon;

/**
 * An icon at one corner of the current sticker (gravity 0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom). Its iconEvent runs when the icon is touched.
 */
public class StickerIcon extends BaseStickerIcon {

    public final Drawable drawable;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    @Override
    public float getRadius() {
        // Half the intrinsic width; the icon is drawn as a square of that width centred on x, y.
        return drawable.getIntrinsicWidth() / 2f;
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = getRadius();
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }
}
