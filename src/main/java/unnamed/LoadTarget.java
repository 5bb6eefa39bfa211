/*
 * Callbacks a load target receives when a load starts, fails or is cleared, and when it is
 * destroyed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface LoadTarget<Z> {
    void onDestroy();

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);
}
