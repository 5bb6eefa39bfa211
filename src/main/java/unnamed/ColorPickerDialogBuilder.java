package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ColorPickerDialogBuilder {

    public AlertDialog.Builder builder;
    public Integer[] initialColor = new Integer[5];
    public ColorPickerView colorPickerView;
    public LinearLayout pickerContainer;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public boolean isLightnessSliderEnabled = true;
    public boolean isAlphaSliderEnabled = true;
    public boolean isColorEditEnabled = false;
    public boolean isPreviewEnabled = true;
    public boolean isBorderEnabled = true;
    public int pickerCount = 1;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPickerView = new ColorPickerView(context);
        // the weight lets the wheel shrink when the sliders and preview need the room
        pickerContainer.addView(colorPickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        builder.setView(pickerContainer);
    }

    /** The index of the last colour before the first empty entry (0 when there is none). */
    public Integer getStartOffset(Integer[] colors) {
        int start = 0;
        for (int i = 0; i < colors.length && colors[i] != null; i++) {
            start = i;
        }
        return start;
    }

    public int getStartColor(Integer[] colors) {
        Integer color = colors[getStartOffset(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int getDimensionAsPx(Context context, int resId) {
        return (int) (context.getResources().getDimension(resId) + 0.5f);
    }
}
