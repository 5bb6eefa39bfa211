package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class AlphaSlider extends ColorPickerView.Slider {

    public Paint checkerPaint = new Paint();

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float getValue() {
        return alpha;
    }

    @Override
    protected void onValueChanged(float value) {
        alpha = value;
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value);
        }
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        // a checkerboard behind the colour shows the transparency
        float cell = bar.height() / 2f;
        for (int i = 0; bar.left + i * cell < bar.right; i++) {
            for (int j = 0; j < 2; j++) {
                checkerPaint.setColor((i + j) % 2 == 0 ? Color.WHITE : Color.LTGRAY);
                canvas.drawRect(bar.left + i * cell, bar.top + j * cell,
                        Math.min(bar.right, bar.left + (i + 1) * cell), bar.top + (j + 1) * cell, checkerPaint);
            }
        }
        int color = Color.HSVToColor(hsv);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, color & 0x00FFFFFF, color,
                Shader.TileMode.CLAMP));
        canvas.drawRect(bar, barPaint);
    }
}
