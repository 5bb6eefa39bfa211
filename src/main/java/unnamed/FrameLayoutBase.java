package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose orientation and child layout passes are open to subclasses.
 */
public class FrameLayoutBase extends LinearLayout {
    // Set by setOrientation, which LinearLayout's constructor calls for android:orientation, so
    // it has no initializer; 1 is vertical.
    public int orientation;

    /**
     * Only the three-argument constructor is offered.
     */
    public FrameLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        this.orientation = orientation;
    }

    // LinearLayout's own layout passes are hidden; its onLayout runs the one for the current
    // orientation, which subclasses call only when it matches.
    public void layoutVertical(int left, int top, int right, int bottom) {
        // Both passes call the same super.onLayout, so the layout used follows orientation and not
        // which of the two is called.
        super.onLayout(true, left, top, right, bottom);
    }

    public void layoutHorizontal(int left, int top, int right, int bottom) {
        super.onLayout(true, left, top, right, bottom);
    }
}
