/*
 * Shows a crop rectangle over the canvas and lets the user edit it by touch. The constructor
 * builds a CropImageInfo for the bitmap and canvas size, starts a CropShape from its bounds and
 * scales the grip images. onDraw draws the shape's bitmap stretched into its bounds, plus an
 * outline and grips, all rotated by the shape's rotation about its pivot. A touch down picks a
 * touchMode from where the finger lands, move events pass coordinates to the shape's drag, and
 * release rebuilds the rotated corners and resets the mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.prilalor.photocutout.photoeditor.R;

public class CropOverlayView extends View {
	
	/**
	 * Static, so every new instance overwrites the bitmap and context that all instances see.
	 */
	public static Bitmap sourceBitmap;
	public static Context appContext;
	
	public Paint paint = new Paint(Paint.DITHER_FLAG);
	public Bitmap resizeHandle = null;
	public Bitmap rotateHandle = null;
	public CropShape cropShape = null;
	public CropImageInfo imageInfo;
	public boolean handlesVisible = true;

	// -------------------------------
	public CropOverlayView(Context context, Bitmap bitmap, int canvasWidth, int canvasHeight) {
		super(context);
		appContext = context;
		// Software layer type makes the view draw without hardware acceleration.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		paint.setAntiAlias(true);
		sourceBitmap = bitmap;
		imageInfo = new CropImageInfo(sourceBitmap, canvasWidth, canvasHeight);

        Rect rect = new Rect();
        rect.set(imageInfo.bounds);
        // The initial crop rectangle is a copy of the image bounds, so later edits to the shape's
        // rect leave imageInfo.bounds unchanged.
        cropShape = new CropShape(appContext, rect, imageInfo, 2, false);

        Bitmap bmGrip = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.crop_resize_handle);
        Bitmap bmRotate = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.crop_rotate_handle);
        // Grip size is 23 dp in pixels, truncated; at density 2.0 each grip is scaled to 46 by 46
        // px, at density 1.5 to 34 by 34.
        int w = (int)(23 * appContext.getResources().getDisplayMetrics().density);
        int h = (int)(23 * appContext.getResources().getDisplayMetrics().density);
        resizeHandle = Bitmap.createScaledBitmap(bmGrip, w, h, true);
        rotateHandle = Bitmap.createScaledBitmap(bmRotate, w, h, true);
        // Only the scaled copies are kept, so the decoded originals are released here, unless
        // scaling returned the original itself because it already had the target size.
        if (resizeHandle != bmGrip) bmGrip.recycle();
        if (rotateHandle != bmRotate) bmRotate.recycle();
	}

	// -------------------------------
	@Override
	public void onDraw(Canvas canvas) {		
		Matrix m = new Matrix();
		if (cropShape != null) {
			
			// draw shape
			Paint p = new Paint();
			p.setColor(0xff115f80);
            p.setStyle(Paint.Style.FILL);

            float [] pt = {cropShape.pivot().x, cropShape.pivot().y};
            m.mapPoints(pt);
            RectF r = new RectF();
            r.set(cropShape.bounds());
            
            // draw crop image
        	CropShape crop = cropShape;
        	// The image layer is skipped when the shape has no bitmap, but the outline and grips
        	// below still draw.
        	if (crop != null && crop.bitmap != null) {
        		canvas.save();
        		canvas.rotate(cropShape.rotation(), pt[0], pt[1]);
        		int w = crop.bitmap.getWidth();
        		int h = crop.bitmap.getHeight();
				Rect src = new Rect();
				src.set(0, 0, w, h);            		            		
        		if (!crop.bitmap.isRecycled()) {
        			// The whole source bitmap is stretched into the shape's bounds, so any
        			// aspect-ratio mismatch distorts it.
        			canvas.drawBitmap(crop.bitmap, src, r, null);         			
        		}
        		canvas.restore();
        	}

            // draw shape lines
            if (handlesVisible == true) {
            	// Each save is matched by a restore, so the rotation applies only to this block
            	// and not to later drawing or the parent.
            	canvas.save();
            	canvas.rotate(cropShape.rotation(), pt[0], pt[1]);
            	
	            // Each edge is a 4 px bar centred on the bounds line, reaching 2 px past the
	            // corners, so the corners are fully covered.
	            canvas.drawRect(r.left - 2, r.top - 2, r.right + 2, r.top + 2, p);
	            canvas.drawRect(r.right - 2, r.top - 2, r.right + 2, r.bottom + 2, p);
	            canvas.drawRect(r.left - 2, r.bottom - 2, r.right + 2, r.bottom + 2, p);
	            canvas.drawRect(r.left - 2, r.top - 2, r.left + 2, r.bottom + 2, p);
	            
	            // draw resize grips and the rotate grip
    			canvas.drawBitmap(resizeHandle, 
    					r.left - resizeHandle.getWidth()/2, r.top - resizeHandle.getHeight()/2, null);
    			canvas.drawBitmap(resizeHandle, 
            			r.left - resizeHandle.getWidth()/2, r.bottom - resizeHandle.getHeight()/2, null);
    			canvas.drawBitmap(resizeHandle, 
    					r.right - resizeHandle.getWidth()/2, r.bottom - resizeHandle.getHeight()/2, null);
    			// The rotate grip sits on the top-right corner, the same point the touch test
    			// checks first to start rotation.
    			canvas.drawBitmap(rotateHandle, 
    					r.right - rotateHandle.getWidth()/2, r.top - rotateHandle.getHeight()/2, null);            		

        		canvas.restore();
            }
		}
		
		// The shape's layers are drawn first, so anything the superclass paints lands on top of
		// them.
		super.onDraw(canvas);
	}

	// -------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Actions not listed here, such as cancel, change nothing but still reach invalidate and
		// return true.
		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN: {
				CropShape shape = cropShape;
				float x = event.getX();
				imageInfo.offsetX();
				float y = event.getY();
				imageInfo.offsetY();
				// Mode 0 stays in place when the touch hits no grip and falls outside the shape,
				// so move events then act with mode 0.
				shape.touchMode = 0;

				// grip tolerance shrinks for small shapes
				int grip;
				// Tolerance is 40 px unless a side is under 160, then a quarter of the shorter
				// side, at least 1: 100 by 300 gives 25, and 3 by 200 gives 0, which becomes 1.
				if (!(shape.rect.width() < 160) && !(shape.rect.height() < 160)) {
					grip = 40;
				}
				else {
					grip = (int)((shape.rect.width() > shape.rect.height() ? shape.rect.height() : shape.rect.width()) / 4);
					if (grip < 1) {
						grip = 1;
					}
				}
				float tolerance = grip;

				// Tests run in a fixed order and the first match wins, so where grip areas overlap
				// on a small shape the top-right grip beats edge midpoints, and edge midpoints
				// beat the other corners.
				if (Math.abs(x - shape.topRight.x) < tolerance && Math.abs(y - shape.topRight.y) < tolerance) {
					// rotate grip: rotate around the shape's center
					shape.center.set((shape.rect.left + shape.rect.right) / 2, (shape.rect.top + shape.rect.bottom) / 2);
					shape.rotateAnchor.set(shape.rect.right, shape.rect.top);
					shape.touchMode = 9;
				}
				else if (Math.abs(x - (shape.topLeft.x + shape.bottomLeft.x) / 2) < tolerance
						&& Math.abs(y - (shape.topLeft.y + shape.bottomLeft.y) / 2) < tolerance && shape.edgeGripsEnabled) {
					// Modes 2 to 5 are the left, top, right and bottom edge midpoints, and they
					// are only hit-tested when edgeGripsEnabled is true.
					shape.touchMode = 2;
				}
				else if (Math.abs(x - (shape.topLeft.x + shape.topRight.x) / 2) < tolerance
						&& Math.abs(y - (shape.topLeft.y + shape.topRight.y) / 2) < tolerance && shape.edgeGripsEnabled) {
					shape.touchMode = 3;
				}
				else if (Math.abs(x - (shape.topRight.x + shape.bottomRight.x) / 2) < tolerance
						&& Math.abs(y - (shape.topRight.y + shape.bottomRight.y) / 2) < tolerance && shape.edgeGripsEnabled) {
					shape.touchMode = 4;
				}
				else if (Math.abs(x - (shape.bottomRight.x + shape.bottomLeft.x) / 2) < tolerance
						&& Math.abs(y - (shape.bottomRight.y + shape.bottomLeft.y) / 2) < tolerance && shape.edgeGripsEnabled) {
					shape.touchMode = 5;
				}
				else if (Math.abs(x - shape.topLeft.x) < tolerance && Math.abs(y - shape.topLeft.y) < tolerance) {
					// Corner modes 6, 7 and 8 are top-left, bottom-right and bottom-left;
					// top-right was already taken by mode 9.
					shape.touchMode = 6;
				}
				else if (Math.abs(x - shape.bottomRight.x) < tolerance && Math.abs(y - shape.bottomRight.y) < tolerance) {
					shape.touchMode = 7;
				}
				else if (Math.abs(x - shape.bottomLeft.x) < tolerance && Math.abs(y - shape.bottomLeft.y) < tolerance) {
					shape.touchMode = 8;
				}
				else {
					// move when the touch lies inside the rotated shape
					PointF touch = new PointF();
					touch.set(x, y);
					// The touch counts as inside only when sideOf is positive for all four edges,
					// taken in corner order around the shape, which also works when the shape is
					// rotated.
					if (CropShape.sideOf(shape.topLeft, shape.topRight, touch) > 0
							&& CropShape.sideOf(shape.topRight, shape.bottomRight, touch) > 0
							&& CropShape.sideOf(shape.bottomRight, shape.bottomLeft, touch) > 0
							&& CropShape.sideOf(shape.bottomLeft, shape.topLeft, touch) > 0) {
						shape.touchMode = 1;
					}
				}
				// The down position is stored on the shape next to the chosen mode.
				shape.lastTouchX = x;
				shape.lastTouchY = y;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				CropShape shape = cropShape;
				float x = event.getX();
				imageInfo.offsetX();
				float y = event.getY();
				imageInfo.offsetY();
				// The mode chosen on touch down decides what the shape does with these
				// coordinates.
				shape.drag(x, y);
				break;
			}
				
			case MotionEvent.ACTION_UP: {
				CropShape shape = cropShape;
				int mode = shape.touchMode;
				// This branch covers modes 0 and 2 to 8; only a hit mode above 0 with shapeType 2
				// rebuilds the corners and the centre.
				if (mode != 9 && mode != 1) {
					if (mode > 0 && shape.shapeType == 2) {
						// Each corner of the unrotated rect is rotated by angle about the current
						// centre to give the on-screen corner points.
						PointF p = CropShape.rotatePoint(shape.rect.left, shape.rect.top, shape.angle, shape.center.x, shape.center.y);
						shape.topLeft.set(p.x, p.y);
						p = CropShape.rotatePoint(shape.rect.right, shape.rect.top, shape.angle, shape.center.x, shape.center.y);
						shape.topRight.set(p.x, p.y);
						p = CropShape.rotatePoint(shape.rect.right, shape.rect.bottom, shape.angle, shape.center.x, shape.center.y);
						shape.bottomRight.set(p.x, p.y);
						p = CropShape.rotatePoint(shape.rect.left, shape.rect.bottom, shape.angle, shape.center.x, shape.center.y);
						shape.bottomLeft.set(p.x, p.y);

						// re-center on the bounding box of the rotated corners
						RectF box = new RectF();
						// The new centre is the middle of the rotated corners' bounding box; for
						// corners at x 0, 10, 4 and 14 the centre x becomes 7.
						box.left = Math.min(shape.bottomLeft.x, Math.min(shape.bottomRight.x, Math.min(shape.topLeft.x, shape.topRight.x)));
						box.right = Math.max(shape.bottomLeft.x, Math.max(shape.bottomRight.x, Math.max(shape.topLeft.x, shape.topRight.x)));
						box.top = Math.min(shape.bottomLeft.y, Math.min(shape.bottomRight.y, Math.min(shape.topLeft.y, shape.topRight.y)));
						box.bottom = Math.max(shape.bottomLeft.y, Math.max(shape.bottomRight.y, Math.max(shape.topLeft.y, shape.topRight.y)));
						shape.center.x = (box.left + box.right) / 2;
						shape.center.y = (box.top + box.bottom) / 2;
					}
				}
				else if (shape.shapeType == 2) {
					// For rotation and move (modes 9 and 1) the corners are rebuilt but the centre
					// is kept.
					PointF p = CropShape.rotatePoint(shape.rect.left, shape.rect.top, shape.angle, shape.center.x, shape.center.y);
					shape.topLeft.set(p.x, p.y);
					p = CropShape.rotatePoint(shape.rect.right, shape.rect.top, shape.angle, shape.center.x, shape.center.y);
					shape.topRight.set(p.x, p.y);
					p = CropShape.rotatePoint(shape.rect.right, shape.rect.bottom, shape.angle, shape.center.x, shape.center.y);
					shape.bottomRight.set(p.x, p.y);
					p = CropShape.rotatePoint(shape.rect.left, shape.rect.bottom, shape.angle, shape.center.x, shape.center.y);
					shape.bottomLeft.set(p.x, p.y);
				}
				// Clearing the mode here makes the next gesture start from a fresh hit test.
				shape.touchMode = 0;
				
				// show handles only when released inside the shape
				if (cropShape.bounds().contains(event.getX(), event.getY())) {
					// The check uses the unrotated bounds, so on a rotated shape a release near a
					// corner can fall outside them.
					handlesVisible = true;
				}
				else {
					handlesVisible = false;
				}
				break;
			}
		} 
		
		// Redrawing after every event keeps the view in step with the shape, and returning true
		// keeps the whole gesture coming to this view.
		invalidate();
		return true;
	}

}
