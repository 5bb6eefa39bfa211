/*
 * Base for LoadTarget implementations that need none of these callbacks. All four overrides are
 * empty, so subclasses override only what they use.
 */
package unnamed;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class DrawableTarget<Z> implements LoadTarget<Z> {
    public DrawableTarget() {
        super();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }
}
