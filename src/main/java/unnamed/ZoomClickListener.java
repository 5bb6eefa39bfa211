/*
 * Click handler for the eraser screen's zoom button: it switches the drawing view into move mode
 * and marks zoom as the active tool by tinting its icon and label.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilalor.photocutout.photoeditor.EraserActivity;
import com.prilalor.photocutout.photoeditor.R;

public class ZoomClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public ZoomClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.enableMoveMode();
        // The zoom icon and label are tinted after applyColors, so the highlight colour set here
        // is the last colour they receive.
        activity.applyColors();
        activity.zoomIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
        activity.zoomLabel.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
    }
}
