package unnamed;

import android.graphics.Bitmap;

/**
 * Holds the picked photo between screens.
 */
public class BitmapHolder {

    public static Bitmap bitmap;
}
