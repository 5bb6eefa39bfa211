package unnamed;

public interface ColorChangeListener {

    void onColorChanged(int selectedColor);
}
