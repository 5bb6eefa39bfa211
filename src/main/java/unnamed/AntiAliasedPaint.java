package unnamed;

import android.graphics.Paint;

/**
 * The Class AntiAliasedPaint.
 */
public abstract class AntiAliasedPaint 
{

	/** The paint. */
	public Paint paint;
	
	/**
	 * Instantiates a new anti aliased paint.
	 */
	public AntiAliasedPaint () {
		
		// Every subclass instance gets its own anti-aliased Paint.
		paint = new Paint ();
		paint.setAntiAlias (true);
	}
}
