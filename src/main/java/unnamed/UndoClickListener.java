/*
 * Undo button handler: each click calls undo on the eraser activity's drawing view and changes
 * nothing else on screen.
 */
package unnamed;

import android.view.View;

import com.prilalor.photocutout.photoeditor.EraserActivity;

public class UndoClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public UndoClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.undo();
    }
}
