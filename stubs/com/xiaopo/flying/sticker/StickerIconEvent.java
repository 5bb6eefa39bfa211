// Plain stand-in for the icon event contract of the com.xiaopo.flying.sticker library.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Runs while one of the icons around the current sticker is touched. */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
