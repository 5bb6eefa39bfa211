package unnamed;

import android.content.DialogInterface;

public class ColorPickerOkListener implements DialogInterface.OnClickListener {

    public ColorPickerDialogBuilder colorBuilder;
    public ColorConfirmListener confirmListener;

    public ColorPickerOkListener(ColorPickerDialogBuilder colorBuilder, ColorConfirmListener confirmListener) {
        this.colorBuilder = colorBuilder;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView pickerView = colorBuilder.colorPickerView;
        confirmListener.onColorSelected(dialog, pickerView.getSelectedColor(), pickerView.getAllColors());
    }
}
