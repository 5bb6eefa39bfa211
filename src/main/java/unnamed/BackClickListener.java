package unnamed;

import android.view.View;

import com.prilalor.photocutout.photoeditor.EraserActivity;

public class BackClickListener implements View.OnClickListener {

    public final EraserActivity activity;

    public BackClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
