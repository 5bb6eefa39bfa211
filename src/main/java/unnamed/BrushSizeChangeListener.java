package unnamed;

import android.widget.SeekBar;

import com.prilalor.photocutout.photoeditor.EraserActivity;

/**
 * The progress is the brush radius in pixels; the stroke width is the diameter.
 */
public class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final EraserActivity activity;

    public BrushSizeChangeListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.drawView.brushSize = progress;
        activity.drawView.eraserPaint.setStrokeWidth(activity.drawView.brushSize * 2);
        activity.drawView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
