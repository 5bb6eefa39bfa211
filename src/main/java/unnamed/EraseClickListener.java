/*
 * Click handler for the eraser screen's erase button: it switches the drawing view into erasing,
 * then marks the erase button as active by tinting its icon and label.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.prilalor.photocutout.photoeditor.EraserActivity;
import com.prilalor.photocutout.photoeditor.R;

public class EraseClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public EraseClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawView.enableEraser();
        // The erase icon and label are tinted after applyColors runs, so the highlight colour set
        // on the next two lines is the last colour they receive.
        activity.applyColors();
        activity.eraseIcon.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
        activity.eraseLabel.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.bottumlistcolor));
    }
}
