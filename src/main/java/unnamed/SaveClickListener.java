package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.prilalor.photocutout.photoeditor.EditActivity;
import com.prilalor.photocutout.photoeditor.EraserActivity;

/**
 * Hands a copy of the cut-out to the editor: back as a result when the editor started the
 * eraser, else by opening the editor.
 */
public class SaveClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public SaveClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before a mask exists the click does nothing.
        if (activity.drawView.maskBitmap == null)
            return;
        // A mutable copy is stored in the static field, so later edits in the eraser leave what
        // the editor receives unchanged.
        EraserActivity.cachedBitmap = activity.drawView.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A calling activity exists only when the eraser was started for a result.
        if (activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, EditActivity.class));
        }
    }
}
