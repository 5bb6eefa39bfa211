package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Where a bitmap sits when it is fitted, keeping its aspect, and centred in a canvas.
 */
public class CropImageInfo {

    public Bitmap bitmap;
    public Rect bounds = new Rect();

    public CropImageInfo(Bitmap bitmap, int canvasWidth, int canvasHeight) {
        this.bitmap = bitmap;

        float scale = Math.min((float) canvasWidth / bitmap.getWidth(), (float) canvasHeight / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        int left = (canvasWidth - w) / 2;
        int top = (canvasHeight - h) / 2;
        bounds.set(left, top, left + w, top + h);
    }

    public int offsetX() {
        return bounds.left;
    }

    public int offsetY() {
        return bounds.top;
    }
}
