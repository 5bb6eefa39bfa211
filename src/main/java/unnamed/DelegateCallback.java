package unnamed;

import android.view.Window;

/**
 * Implemented by the host of an AppDelegate; gives the delegate the window when it was created
 * without one.
 */
public interface DelegateCallback {

    /**
     * Asked for by a delegate that was given no window of its own.
     */
    Window getWindow();
}
