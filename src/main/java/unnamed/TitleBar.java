package unnamed;

import android.app.ActionBar;

/**
 * Wraps the activity's action bar, which is null on a screen that asked for no title.
 */
public class TitleBar {

    public final ActionBar actionBar;

    public TitleBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Does nothing on a screen without an action bar.
     */
    public void hide() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
