package unnamed;

import android.content.DialogInterface;

public interface ColorConfirmListener {

    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
