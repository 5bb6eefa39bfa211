/*
 * A sticker that pairs an optional drawable with auto-sized text, all drawn under the sticker's
 * matrix. Callers set text and then call resizeText, which starts from the maximum size and steps
 * down by 2 pixels until the wrapped layout fits textRect's height. draw paints the drawable, then
 * the cached layout centred vertically, and builds a layout at the current size if none is cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker that draws an optional drawable (the cut-out or a frame) in realBounds and a text laid
 * out in textRect. With a drawable its size is the drawable's intrinsic size; without one it is a
 * default text box.
 */
public class TextSticker extends Sticker {

    public final Context context;
    public Drawable drawable;
    public final Rect realBounds;
    public final Rect textRect;
    public String text;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public StaticLayout staticLayout;
    public float maxTextSizePixels;
    public float minTextSizePixels;

    public TextSticker(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        // The default box is 240 by 80 dp in pixels; at density 2 it is 480 by 160.
        int boxWidth = (int) (240 * density);
        int boxHeight = (int) (80 * density);
        realBounds = new Rect(0, 0, boxWidth, boxHeight);
        textRect = new Rect(0, 0, boxWidth, boxHeight);
        // The limits are in sp, so they follow the user's font scale: 32 sp becomes 64 px at scale
        // 2.
        maxTextSizePixels = convertSpToPx(32);
        minTextSizePixels = convertSpToPx(6);
        textPaint.setTextSize(maxTextSizePixels);
    }

    public float convertSpToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : realBounds.width();
    }

    @Override
    public int getHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : realBounds.height();
    }

    public StaticLayout makeLayout(float textSize) {
        // A copy is used so that probing sizes never changes textPaint until a size is chosen.
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);
        // The width is kept at least 1 pixel in case textRect is empty. Line spacing is multiplier
        // 1 with no extra, and font padding is included.
        return new StaticLayout(text, paint, Math.max(1, textRect.width()), alignment, 1f, 0f, true);
    }

    /** Shrinks the text from maxTextSizePixels until it fits textRect. */
    public void resizeText() {
        // With no text or an empty box, the cached layout is dropped; draw then rebuilds one only
        // if text is non-empty.
        if (text == null || text.length() == 0 || textRect.width() <= 0 || textRect.height() <= 0) {
            staticLayout = null;
            return;
        }
        float size = maxTextSizePixels;
        StaticLayout layout = makeLayout(size);
        // Example: with a maximum of 64 px and a minimum of 12 px, the loop tries 64, 62, 60 and
        // so on, stopping at the first size that fits. At the minimum it stops even if the text
        // still overflows.
        while (layout.getHeight() > textRect.height() && size > minTextSizePixels) {
            // Math.max makes the last step land exactly on the minimum, so a size of 13 goes to 12
            // rather than 11.
            size = Math.max(minTextSizePixels, size - 2);
            layout = makeLayout(size);
        }
        // textPaint keeps the chosen size, so a layout rebuilt in draw uses the same size.
        textPaint.setTextSize(size);
        staticLayout = layout;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (isFlippedHorizontally) {
            // The flip mirrors about the centre of the sticker's own width and height, in the
            // coordinates set by the matrix above.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        // A cached layout is reused as it is, so text set after a layout exists only shows once
        // resizeText runs.
        if (staticLayout == null && text != null && text.length() > 0) {
            staticLayout = makeLayout(textPaint.getTextSize());
        }
        if (staticLayout != null) {
            // The text is centred vertically: with a box height of 160 and a layout height of 100,
            // it starts 30 pixels below textRect.top. A taller layout gets a negative offset.
            canvas.translate(textRect.left, textRect.top + (textRect.height() - staticLayout.getHeight()) / 2f);
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }
}
