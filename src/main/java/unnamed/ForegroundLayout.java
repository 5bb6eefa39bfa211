package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.R;

/**
 * The Class ForegroundLayout.
 */
public class ForegroundLayout extends FrameLayoutBase
{

	/** The foreground. */
	// Drawable applied after children are drawn.
	public Drawable foreground;

	/** The layout bounds. */
	public final Rect layoutBounds = new Rect ();
	
	/** The resolved bounds. */
	public final Rect resolvedBounds = new Rect ();

	/** The foreground gravity. */
	// Gravity used to place the foreground drawable.
	public int foregroundGravity = Gravity.FILL;

	/** The inside padding. */
	// When true the foreground spans the whole view;
	// otherwise it is kept inside the padding.
	public boolean insidePadding = true;

	/** The bounds changed. */
	// True when the foreground drawable needs placement.
	public boolean boundsChanged = false;

    /**
     * Instantiates a new foreground layout.
     *
     * @param context the context
     */
    public ForegroundLayout (Context context) {
		this (context, null);
	}

	/**
	 * Instantiates a new foreground layout.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public ForegroundLayout (Context context, AttributeSet attrs) {
		this (context, attrs, 0);
	}

	/**
	 * Instantiates a new foreground layout.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public ForegroundLayout (Context context, AttributeSet attrs, int defStyle)
	{
        super (context, attrs, defStyle);

		// Attributes come from the Material ForegroundLinearLayout styleable. The gravity default
		// is the field's initial FILL.
		TypedArray a = AttrUtils.obtainStyledAttributes (context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);

		foregroundGravity = a.getInt (R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

		final Drawable d = a.getDrawable (R.styleable.ForegroundLinearLayout_android_foreground);
		if (d != null) {
			// Goes through the setter so the drawable gets its callback, state and draw flag.
			setForeground (d);
		}

		insidePadding = a.getBoolean (R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

		a.recycle ();
	}

	/* (non-Javadoc)
	 * @see android.view.View#getForegroundGravity()
	 */
	/**
	 * Describes how the foreground is positioned.
	 *
	 * @return foreground gravity.
	 * @see #setForegroundGravity(int)
	 */
	@Override
	public int getForegroundGravity () {
		return foregroundGravity;
	}

	/* (non-Javadoc)
	 * @see android.view.View#setForegroundGravity(int)
	 */
	/**
	 * Describes how the foreground is positioned. Defaults to FILL.
	 *
	 * @param foregroundGravity See {@link android.view.Gravity}
	 * @see #getForegroundGravity()
	 */
	@Override
	public void setForegroundGravity (int foregroundGravity) 
	{
        if (this.foregroundGravity != foregroundGravity) 
		{
            // A missing horizontal part defaults to START and a missing vertical part to TOP;
            // CENTER_VERTICAL becomes CENTER_VERTICAL | START. FILL already has both.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) 
			{
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;
			
            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect ();
                foreground.getPadding (padding);
            }

            // Relayout happens only when the gravity actually changed.
            requestLayout ();
        }
    }

	/* (non-Javadoc)
     * @see android.view.View#verifyDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
    public boolean verifyDrawable (Drawable who) {
        // Lets the foreground invalidate and schedule animation frames on this view.
        return super.verifyDrawable (who) || (who == foreground);
    }

	/* (non-Javadoc)
     * @see android.view.View#jumpDrawablesToCurrentState()
	 */
	@Override
    public void jumpDrawablesToCurrentState () 
	{
        super.jumpDrawablesToCurrentState ();
		
        if (foreground != null) {
            foreground.jumpToCurrentState ();
        }
    }

	/* (non-Javadoc)
     * @see android.view.View#drawableStateChanged()
	 */
	@Override
    public void drawableStateChanged () 
	{
        super.drawableStateChanged ();
		
        if (foreground != null && foreground.isStateful ()) {
            foreground.setState (getDrawableState ());
        }
    }

    /**
     * Returns the drawable used as the foreground of this layout. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     *
     * @return A Drawable or null if no foreground was set.
     */
	@Override
    public Drawable getForeground() {
        return foreground;
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the child
     * views in the layout.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
	@Override
    public void setForeground(Drawable drawable) {
        if (foreground != drawable) 
		{
            // The old drawable is detached so it can no longer invalidate or schedule on this
            // view.
            if (foreground != null) {
                foreground.setCallback (null);
                unscheduleDrawable (foreground);
            }

            foreground = drawable;

            if (drawable != null) 
			{
                // Without this a layout with no background may skip draw() and never paint the
                // foreground.
                setWillNotDraw (false);
                drawable.setCallback (this);
                if (drawable.isStateful()) {
                    drawable.setState (getDrawableState ());
                }
                if (foregroundGravity == Gravity.FILL)
				{
                    Rect padding = new Rect ();
                    drawable.getPadding (padding);
                }
            } 
			else {
                setWillNotDraw (true);
            }
            requestLayout ();
            invalidate ();
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#drawableHotspotChanged(float, float)
     */
	@TargetApi(21)
	@Override
    public void drawableHotspotChanged (float x, float y) 
	{
		// Forwards touch hotspots so ripple foregrounds start at the touch point (API 21+).
		super.drawableHotspotChanged (x, y);

		if (foreground != null) {
			foreground.setHotspot(x, y);
		}
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
	@Override
	public void onLayout (boolean changed, int left, int top, int right, int bottom)
	{
		// orientation 1 is vertical
		if (orientation == 1) {
			layoutVertical (left, top, right, bottom);
		}
		else {
			layoutHorizontal (left, top, right, bottom);
		}

		// Accumulates until the next draw consumes it, so a change is not lost when several
		// layouts happen between frames.
		boundsChanged |= changed;
	}

	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
    public void onSizeChanged (int w, int h, int oldw, int oldh)
	{
        super.onSizeChanged (w, h, oldw, oldh);
		boundsChanged = true;
	}

	/* (non-Javadoc)
	 * @see android.view.View#draw(android.graphics.Canvas)
	 */
	@Override
    public void draw (Canvas canvas) 
	{
		// Children are drawn first so the foreground always lands on top of them.
		super.draw (canvas);

		final Drawable foreground = this.foreground;
		if (foreground != null) 
		{
			// Bounds are recomputed only after a layout or size change, reusing the two Rect
			// fields rather than allocating in draw.
			if (boundsChanged) 
			{
				boundsChanged = false;

				final Rect selfBounds = layoutBounds;
				final Rect overlayBounds = resolvedBounds;

				final int ww = getRight () - getLeft ();
				final int hh = getBottom () - getTop ();

				if (insidePadding) {
					selfBounds.set (0, 0, ww, hh);
				}
				else {
					selfBounds.set (getPaddingLeft (), getPaddingTop (), ww - getPaddingRight (), hh - getPaddingBottom ());
				}

				// In a 200 x 100 view, CENTER with a 40 x 40 drawable gives (80, 30, 120, 70);
				// FILL takes the whole selfBounds.
				Gravity.apply (foregroundGravity, foreground.getIntrinsicWidth (), foreground.getIntrinsicHeight (),
					selfBounds, overlayBounds);

				foreground.setBounds (overlayBounds);
			}

			foreground.draw (canvas);
		}
	}
}
