// Plain stand-in for the StickerView of the com.xiaopo.flying.sticker library: holds, draws,
// selects, drags and edits stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickerView extends FrameLayout {

    public static final int POSITION_TOP = 1;
    public static final int POSITION_CENTER = 2;
    public static final int POSITION_BOTTOM = 3;

    /** Callbacks about stickers; every method has an empty default body. */
    public interface OnStickerOperationListener {
        default void onStickerAdded(Sticker sticker) {
        }

        default void onStickerTouched(Sticker sticker) {
        }

        default void onStickerDeleted(Sticker sticker) {
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    public final List<BaseStickerIcon> icons = new ArrayList<>();
    /** Stickers added before the view had a size, placed once it has one. */
    public final Map<Sticker, Integer> pendingPositions = new LinkedHashMap<>();
    public Sticker currentSticker;
    public BaseStickerIcon currentIcon;
    public boolean locked;
    public boolean constrained;
    public OnStickerOperationListener listener;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix downMatrix = new Matrix();
    public final PointF midPoint = new PointF();
    public float downX, downY;
    public float oldDistance, oldRotation;
    public boolean dragging;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setAlpha(200);
    }

    public void setIcons(List<? extends BaseStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** Locks the view: no border, no icons and no touch editing (used before saving). */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps every sticker's centre inside the view after a move or zoom. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, POSITION_CENTER);
    }

    /** Adds the sticker horizontally centred at the top, centre or bottom of the view. */
    public void addSticker(Sticker sticker, int position) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker, position);
        } else {
            pendingPositions.put(sticker, position);
        }
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void place(Sticker sticker, int position) {
        float width = getWidth();
        float height = getHeight();
        // a sticker larger than the view is scaled down to fit it
        float scale = Math.min(1f, Math.min(width / sticker.getWidth(), height / sticker.getHeight()));
        float stickerWidth = sticker.getWidth() * scale;
        float stickerHeight = sticker.getHeight() * scale;
        float top;
        if (position == POSITION_TOP) {
            top = 0;
        } else if (position == POSITION_BOTTOM) {
            top = height - stickerHeight;
        } else {
            top = (height - stickerHeight) / 2f;
        }
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((width - stickerWidth) / 2f, top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Map.Entry<Sticker, Integer> entry : pendingPositions.entrySet()) {
                place(entry.getKey(), entry.getValue());
            }
            pendingPositions.clear();
        }
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        Sticker removed = currentSticker;
        stickers.remove(removed);
        pendingPositions.remove(removed);
        currentSticker = null;
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
        invalidate();
    }

    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.isFlippedHorizontally = !currentSticker.isFlippedHorizontally;
            invalidate();
        }
    }

    /** Scales and rotates the current sticker about its centre, following the finger. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null || oldDistance == 0) {
            return;
        }
        float dx = event.getX() - midPoint.x;
        float dy = event.getY() - midPoint.y;
        float scale = (float) Math.hypot(dx, dy) / oldDistance;
        float rotation = (float) Math.toDegrees(Math.atan2(dy, dx));
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        currentSticker.matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        constrain(currentSticker);
        invalidate();
    }

    public void constrain(Sticker sticker) {
        if (!constrained) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        float x = Math.max(0, Math.min(getWidth(), center.x));
        float y = Math.max(0, Math.min(getHeight(), center.y));
        sticker.matrix.postTranslate(x - center.x, y - center.y);
    }

    /** Puts each icon on its corner of the current sticker. */
    public void updateIconPositions() {
        float[] p = currentSticker.getMappedBoundPoints();
        for (BaseStickerIcon icon : icons) {
            int corner = Math.max(0, Math.min(3, icon.gravity));
            icon.x = p[corner * 2];
            icon.y = p[corner * 2 + 1];
        }
    }

    public BaseStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        updateIconPositions();
        for (BaseStickerIcon icon : icons) {
            float radius = icon.getRadius();
            if (Math.hypot(icon.x - x, icon.y - y) <= radius * 1.5f) {
                return icon;
            }
        }
        return null;
    }

    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only one pointer is handled, so a second finger neither zooms nor rotates; the real
        // library also scales and rotates the current sticker with a two-finger pinch, while here
        // that happens only when something calls zoomAndRotateCurrentSticker.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    currentSticker = findSticker(x, y);
                    if (currentSticker != null && listener != null) {
                        listener.onStickerTouched(currentSticker);
                    }
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.matrix);
                    PointF center = currentSticker.getMappedCenterPoint();
                    midPoint.set(center.x, center.y);
                    oldDistance = (float) Math.hypot(x - midPoint.x, y - midPoint.y);
                    oldRotation = (float) Math.toDegrees(Math.atan2(y - midPoint.y, x - midPoint.x));
                }
                dragging = currentIcon == null && currentSticker != null;
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.iconEvent != null) {
                        currentIcon.iconEvent.onActionMove(this, event);
                    }
                } else if (dragging && currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    constrain(currentSticker);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                currentIcon = null;
                dragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIcon = null;
                dragging = false;
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null || !stickers.contains(currentSticker)) {
            return;
        }
        float[] p = currentSticker.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        updateIconPositions();
        for (BaseStickerIcon icon : icons) {
            icon.draw(canvas);
        }
    }
}
