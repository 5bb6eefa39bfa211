/*
 * A slider for the HSV value channel. Its bar is a gradient from black to the current hue and
 * saturation at full value. A new value is stored in hsv[2] and passed to the colour picker when
 * one is attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class LightnessSlider extends ColorPickerView.Slider {

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float getValue() {
        return hsv[2];
    }

    @Override
    protected void onValueChanged(float value) {
        hsv[2] = value;
        if (colorPicker != null) {
            colorPicker.setLightness(value);
        }
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        int fullColor = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        // A new gradient is built on each draw, so the bar follows any change to hsv[0] or hsv[1].
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, Color.BLACK, fullColor, Shader.TileMode.CLAMP));
        canvas.drawRect(bar, barPaint);
    }
}
