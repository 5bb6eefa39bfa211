// Plain stand-in for the corner icon base of the com.xiaopo.flying.sticker library.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/**
 * An icon drawn at one corner of the current sticker. gravity picks the corner: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom. StickerView sets x and y to that corner.
 */
public abstract class BaseStickerIcon {

    public int gravity;
    public StickerIconEvent iconEvent;
    public float x;
    public float y;

    public abstract float getRadius();

    public abstract void draw(Canvas canvas);
}
