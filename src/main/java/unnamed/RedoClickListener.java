/*
 * Undo-history redo button: each click calls redo on the eraser activity's drawing view and
 * changes nothing else on screen.
 */
package unnamed;

import android.view.View;

import com.prilalor.photocutout.photoeditor.EraserActivity;

public class RedoClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public RedoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.redo();
    }
}
