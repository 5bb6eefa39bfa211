package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER
    }

    public FlowerRenderer renderer = new FlowerRenderer();
    public int density = 10;
    // the selected colour: hue and saturation from the wheel, value from the lightness slider
    public float[] hsv = {0f, 0f, 1f};
    public float alpha = 1f;
    public Integer[] colors = {null};
    public int colorSelection;
    public boolean showBorder;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public boolean updatingEdit;
    public List<ColorChangeListener> listeners = new ArrayList<>();
    public Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint markerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
        markerBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setRenderer(FlowerRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void addOnColorChangedListener(ColorChangeListener listener) {
        listeners.add(listener);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setInitialColors(Integer[] colors, int selection) {
        this.colors = colors;
        colorSelection = selection;
        Integer color = colors[selection];
        setColorState(color == null ? Color.WHITE : color);
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.colorPicker = this;
        slider.setState(hsv, alpha);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.colorPicker = this;
        slider.setState(hsv, alpha);
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(VISIBLE);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!updatingEdit && text.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
                    long value = Long.parseLong(text.substring(1), 16);
                    if (text.length() == 7) {
                        value |= 0xFF000000L;
                    }
                    setColorState((int) value);
                    colorChanged(false);
                }
            }
        });
    }

    public void setColorPreview(LinearLayout preview, Integer selection) {
        colorPreview = preview;
        colorSelection = selection;
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        colorChanged(true);
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        colorChanged(true);
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    public Integer[] getAllColors() {
        return colors;
    }

    public void setColorState(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color) / 255f;
    }

    /** Passes the new colour to the sliders, the hex text (unless it came from there), the preview and the listeners. */
    public void colorChanged(boolean updateEdit) {
        int color = getSelectedColor();
        colors[colorSelection] = color;
        if (lightnessSlider != null) {
            lightnessSlider.setState(hsv, alpha);
        }
        if (alphaSlider != null) {
            alphaSlider.setState(hsv, alpha);
        }
        if (colorEdit != null && updateEdit) {
            updatingEdit = true;
            colorEdit.setText(AppDelegateImpl.utils.getHexString(color, alphaSlider != null));
            updatingEdit = false;
        }
        if (colorPreview != null && colorPreview.getChildAt(colorSelection) != null) {
            ImageView image = (ImageView) colorPreview.getChildAt(colorSelection)
                    .findViewById(com.flask.colorpicker.R.id.image_preview);
            image.setImageDrawable(new ColorDrawable(color));
        }
        for (ColorChangeListener listener : listeners) {
            listener.onColorChanged(color);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        renderer.draw(canvas, getWidth() / 2f, getHeight() / 2f, half, density, hsv[2], alpha, showBorder);
        PointF point = renderer.pointOf(hsv[0], hsv[1]);
        float radius = renderer.ringStep * 0.5f;
        markerPaint.setColor(getSelectedColor());
        canvas.drawCircle(point.x, point.y, radius, markerPaint);
        markerBorderPaint.setStrokeWidth(radius * 0.3f);
        markerBorderPaint.setColor(Color.WHITE);
        canvas.drawCircle(point.x, point.y, radius, markerBorderPaint);
        markerBorderPaint.setStrokeWidth(1f);
        markerBorderPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(point.x, point.y, radius * 1.15f, markerBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            FlowerRenderer.Circle circle = renderer.nearest(event.getX(), event.getY());
            if (circle != null && (circle.hue != hsv[0] || circle.saturation != hsv[1])) {
                hsv[0] = circle.hue;
                hsv[1] = circle.saturation;
                colorChanged(true);
            }
        }
        return true;
    }

    /** A bar with a handle the user drags; the value (0 to 1) goes to the picker. */
    public abstract static class Slider extends View {

        public ColorPickerView colorPicker;
        public float[] hsv = {0f, 0f, 1f};
        public float alpha = 1f;
        public boolean showBorder;
        public Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Slider(Context context) {
            super(context);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.GRAY);
        }

        public void setColor(int color) {
            Color.colorToHSV(color, hsv);
            alpha = Color.alpha(color) / 255f;
            invalidate();
        }

        public void setShowBorder(boolean showBorder) {
            this.showBorder = showBorder;
            invalidate();
        }

        public void setState(float[] pickerHsv, float pickerAlpha) {
            System.arraycopy(pickerHsv, 0, hsv, 0, 3);
            alpha = pickerAlpha;
            invalidate();
        }

        protected abstract float getValue();

        protected abstract void onValueChanged(float value);

        protected abstract void drawBar(Canvas canvas, RectF bar);

        @Override
        protected void onDraw(Canvas canvas) {
            float handleRadius = getHeight() / 2f - 1f;
            RectF bar = new RectF(handleRadius, getHeight() * 0.25f, getWidth() - handleRadius, getHeight() * 0.75f);
            drawBar(canvas, bar);
            if (showBorder) {
                canvas.drawRect(bar, borderPaint);
            }
            float x = bar.left + getValue() * bar.width();
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(x, getHeight() / 2f, handleRadius, handlePaint);
            handlePaint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
            canvas.drawCircle(x, getHeight() / 2f, handleRadius, handlePaint);
            canvas.drawCircle(x, getHeight() / 2f, handleRadius, borderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                float handleRadius = getHeight() / 2f - 1f;
                float value = (event.getX() - handleRadius) / (getWidth() - 2 * handleRadius);
                onValueChanged(Math.max(0f, Math.min(1f, value)));
                invalidate();
            }
            return true;
        }
    }
}
