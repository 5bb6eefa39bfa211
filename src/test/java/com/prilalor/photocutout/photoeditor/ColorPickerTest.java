/*
 * Drives the text dialog's colour picker through a real EditActivity under Robolectric. open()
 * seeds the editor with a small cutout, presets the current colour, clicks the text button and
 * then the pick-colour button, and keeps the latest alert dialog and the ColorPickerView found
 * inside it. Each test then sends touches to the wheel or sliders and checks the selected colour,
 * the preview, a hex field or, after OK or Cancel, the editor's pickedColor and the colour of the
 * next text sticker. The cached bitmap is a static shared with the app, so reset() clears it after
 * every test.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlphaSlider;
import unnamed.AppDelegateImpl;
import unnamed.ColorPickerView;
import unnamed.FlowerRenderer;
import unnamed.LightnessSlider;
import unnamed.TextSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The text dialog's colour picker, opened from the editor as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /**
     * Filled in by open(); every test calls open() first, before any of these fields is read.
     */
    EditActivity activity;
    Dialog textDialog;
    AlertDialog picker;
    ColorPickerView wheel;

    void open(int current) {
        // EditActivity places this static bitmap as its first sticker, so it has to be set before
        // the activity is built.
        EraserActivity.cachedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        activity.pickedColor = current;
        activity.findViewById(R.id.text_button).performClick();
        textDialog = ShadowDialog.getLatestDialog();
        textDialog.findViewById(R.id.pick_color_button).performClick();
        // Runs the queued main-looper tasks so the picker opened by the click is in place before
        // it is looked up.
        idle();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel is found by type in the dialog's view tree; it is then drawn once into a
        // throwaway bitmap.
        wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // what the screen shows before a user can touch it
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @After
    public void reset() {
        EraserActivity.cachedBitmap = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that checks the view itself first, then each child in index
     * order; the first match wins and null means no view of that type is in the tree.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void touch(View view, float x, float y) {
        // Sends only an ACTION_DOWN with no matching UP; the picker and sliders are expected to
        // react to the down alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Touches the outermost circle at hue 120 (full green) and returns it. */
    FlowerRenderer.Circle touchGreen() {
        // Keeps the last circle with saturation 1 and hue within 1 of 120; if none matches, green
        // stays null and the touch below throws.
        FlowerRenderer.Circle green = null;
        for (FlowerRenderer.Circle c : wheel.renderer.circles) {
            if (c.saturation == 1f && Math.abs(c.hue - 120f) < 1f) {
                green = c;
            }
        }
        // Touches one pixel right of and above the circle's centre.
        touch(wheel, green.x + 1, green.y - 1);
        return green;
    }

    int addText() {
        ((EditText) textDialog.findViewById(R.id.text_edit)).setText("Hi");
        textDialog.findViewById(R.id.add_text_button).performClick();
        // Reads the colour back from the text paint of the sticker the view holds as current,
        // which is the one just added.
        return ((TextSticker) activity.stickerView.currentSticker).textPaint.getColor();
    }

    @Test
    public void opensAtCurrentColourWithWheelAndSliders() {
        // 0xFF0000FF is opaque blue: hue 240 and value 1 in HSV, and alpha 255, which the slider
        // shows as 1.
        open(0xFF0000FF);
        assertTrue(picker.isShowing());
        assertTrue(wheel.getWidth() > 0 && !wheel.renderer.circles.isEmpty());
        assertEquals(0xFF0000FF, wheel.getSelectedColor());
        View root = picker.getWindow().getDecorView();
        assertEquals(1f, find(root, LightnessSlider.class).hsv[2], 0f);
        assertEquals(240f, find(root, LightnessSlider.class).hsv[0], 0f);
        assertEquals(1f, find(root, AlphaSlider.class).alpha, 0f);
    }

    @Test
    public void touchingWheelSelectsItsColour() {
        open(Color.WHITE);
        touchGreen();
        // Full green, 0xFF00FF00, is hue 120 with saturation and value 1, and the preview
        // ImageView shows the same colour.
        assertEquals(0xFF00FF00, wheel.getSelectedColor());
        ImageView preview = find(wheel.colorPreview, ImageView.class);
        assertEquals(0xFF00FF00, ((ColorDrawable) preview.getDrawable()).getColor());
    }

    @Test
    public void slidersAndHexText() {
        open(Color.WHITE);
        touchGreen();
        View root = picker.getWindow().getDecorView();
        LightnessSlider lightness = find(root, LightnessSlider.class);
        AlphaSlider alpha = find(root, AlphaSlider.class);
        EditText hex = new EditText(activity);
        wheel.setColorEdit(hex);
        // Half the slider's width gives value 0.5: 255 × 0.5 rounds to 128, 0x80, so green becomes
        // 0xFF008000.
        touch(lightness, lightness.getWidth() / 2f, 1);
        assertEquals(0xFF008000, wheel.getSelectedColor());
        // The alpha slider's left edge gives alpha 0; the lightness slider takes that alpha too
        // and the hex field shows all eight digits.
        touch(alpha, 0, 1);
        assertEquals(0x00008000, wheel.getSelectedColor());
        assertEquals(0f, lightness.alpha, 0f);
        assertEquals("#00008000", hex.getText().toString());
        // A six-digit entry is read as opaque RGB and the text is left as typed.
        hex.setText("#FF0000");
        assertEquals(0xFFFF0000, wheel.getSelectedColor());
        assertEquals("#FF0000", hex.getText().toString());
        // A too-short entry is ignored and the last valid colour stays selected.
        hex.setText("#12");
        assertEquals(0xFFFF0000, wheel.getSelectedColor());
        // With false the alpha byte is dropped: 0x80123456 gives "#123456".
        assertEquals("#123456", AppDelegateImpl.utils.getHexString(0x80123456, false));
    }

    @Test
    public void okColoursTheNextTextSticker() {
        open(Color.WHITE);
        touchGreen();
        // OK copies the selected colour into pickedColor; the looper is run so the click's dialog
        // work finishes before checking.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF00FF00, activity.pickedColor);
        assertEquals(0xFF00FF00, addText());
    }

    @Test
    public void cancelChangesNothing() {
        open(Color.WHITE);
        touchGreen();
        // Cancel closes the picker and leaves pickedColor at the white that open() set, so the
        // next sticker is white too.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!picker.isShowing());
        assertEquals(Color.WHITE, activity.pickedColor);
        assertEquals(Color.WHITE, addText());
    }
}
