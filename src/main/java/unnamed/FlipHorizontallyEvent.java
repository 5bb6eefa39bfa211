package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/** Mirrors the current sticker left to right when the icon is released. */
public class FlipHorizontallyEvent implements StickerIconEvent {

    /**
     * Only release acts, so one tap flips once and moving over the icon does nothing.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
