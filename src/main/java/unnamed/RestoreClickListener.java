/*
 * Click handler for the eraser screen's restore button: it switches the drawing view into
 * restoring, then marks restore as the active tool by tinting its icon and label.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilalor.photocutout.photoeditor.EraserActivity;
import com.prilalor.photocutout.photoeditor.R;

public class RestoreClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public RestoreClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.enableRestore();
        // The restore icon and label are tinted after applyColors, so the highlight colour set
        // here is the last colour they receive.
        activity.applyColors();
        activity.restoreIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
        activity.restoreLabel.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
    }
}
