package unnamed;

import android.widget.SeekBar;

import com.prilalor.photocutout.photoeditor.EraserActivity;

/**
 * Sets how far above the finger the brush draws: the bar starts at 70 for the view's default
 * offset of 140 pixels.
 */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final EraserActivity activity;

    public OpacityChangeListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress doubles into pixels: 70 gives 140, 0 draws under the finger.
        activity.drawView.brushOffset = progress * 2;
        activity.drawView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
