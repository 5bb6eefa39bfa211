/*
 * Cut-out editor screen. onCreate takes the shared bitmap from BitmapHolder, places an
 * EraserCanvasView in the container and hands the activity to the tab and seek bar listeners. The
 * view shows a mask bitmap, which starts as a copy of the source, through imageMatrix. In move
 * mode one finger pans the image and two fingers zoom and rotate it. In erase mode the finger
 * draws a path that is painted into the mask through the inverse matrix, either clearing pixels or
 * painting the source back. Finished strokes go to appliedStrokes; undo and redo move them to and
 * from redoStrokes and replay the list onto a fresh copy of the source. Nothing is shown or
 * editable until the first layout gives the view a size and the mask is built.
 */
package com.prilalor.photocutout.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BitmapHolder;
import unnamed.BrushSizeChangeListener;
import unnamed.EraseClickListener;
import unnamed.EraseStroke;
import unnamed.OpacityChangeListener;
import unnamed.RedoClickListener;
import unnamed.RestoreClickListener;
import unnamed.SaveClickListener;
import unnamed.UndoClickListener;
import unnamed.ZoomClickListener;

public class EraserActivity extends BaseActivity {


    /**
     * Taken from BitmapHolder.bitmap in onCreate and passed to the canvas view; if it is null,
     * building the mask throws inside setBitmap and the view shows "No image".
     */
    public Bitmap inputBitmap;

    public static Bitmap cachedBitmap;

    public EraserCanvasView drawView;
    public SeekBar opacitySeekBar;
    public LinearLayout canvasContainer,undoTab,redoTab,restoreTab,eraseTab,zoomTab;

    public ImageView eraseIcon,restoreIcon,zoomIcon,undoIcon,redoIcon,backButton,saveButton;
    public SeekBar brushSizeSeekBar;




    /**
     * Strokes currently applied to the mask, oldest first; redrawStrokes replays them in this
     * order, so a restore stroke made after an erase stroke brings those pixels back.
     */
    public ArrayList<EraseStroke> appliedStrokes = new ArrayList<>();
    /**
     * Undone strokes, with the most recently undone at the end; redo takes from the end, and
     * starting a new stroke empties the list.
     */
    public ArrayList<EraseStroke> redoStrokes = new ArrayList<>();
    public TextView titleLabel,undoLabel,redoLabel,restoreLabel,zoomLabel,eraseLabel;


    /**
     * Gives all five tab icons one color filter, all five labels one text color and the regular
     * font, and the title the medium font; onCreate then recolors single items after it. It
     * dereferences every tab view, so it must run after they are looked up.
     */
    public void applyColors() {


        Log.d("TAG", "setColor: "+eraseIcon);


        eraseIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorselect));
        redoIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorselect));
        undoIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorselect));
        restoreIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorselect));
        zoomIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorselect));


        eraseLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorunselect));
        restoreLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorunselect));
        undoLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorunselect));
        zoomLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorunselect));
        redoLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabcolorunselect));

        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");

        eraseLabel.setTypeface(regularTypeface);
        restoreLabel.setTypeface(regularTypeface);
        undoLabel.setTypeface(regularTypeface);
        zoomLabel.setTypeface(regularTypeface);
        redoLabel.setTypeface(regularTypeface);


        Typeface mediumTypeface = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
        titleLabel .setTypeface(mediumTypeface);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView adds content, otherwise
        // the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.erasre_activity);



        getTitleBar().hide();
        inputBitmap=BitmapHolder.bitmap;

        eraseTab = findViewById(R.id.ll_erase);
        undoTab = findViewById(R.id.ll_undo);
        restoreTab = findViewById(R.id.ll_restore);
        redoTab = findViewById(R.id.ll_redo);
        zoomTab = findViewById(R.id.ll_zoom);

        eraseIcon = findViewById(R.id.erase_icon);
        restoreIcon = findViewById(R.id.restore_icon);
        zoomIcon = findViewById(R.id.zoom_icon);
        undoIcon = findViewById(R.id.undo_icon);
        redoIcon = findViewById(R.id.redo_icon);

        titleLabel = findViewById(R.id.title_txt);
        saveButton = findViewById(R.id.save_btn);
        backButton  = findViewById(R.id.back_btn);

        eraseLabel = findViewById(R.id.txt_erase);
        undoLabel = findViewById(R.id.txt_undo);
        restoreLabel = findViewById(R.id.txt_restore);
        redoLabel = findViewById(R.id.txt_redo);
        zoomLabel = findViewById(R.id.txt_zoom);
        titleLabel = findViewById(R.id.title_txt);
        brushSizeSeekBar = findViewById(R.id.eraser_size_seek);
        opacitySeekBar = findViewById(R.id.eraser_opacity_seek);

        // Starting at 25 matches the view's default brushSize of 25, so the slider and the brush
        // agree before the user moves it.
        brushSizeSeekBar.setProgress(25);
        opacitySeekBar.setProgress(70);



        canvasContainer = findViewById(R.id.crop_image_container);
        LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        // The activity is passed as owner; the view reads and edits the two stroke lists through
        // it.
        drawView = new EraserCanvasView(this,this.getApplicationContext(),inputBitmap);
        


        // The view builds its mask only once this layout gives it a size, in onSizeChanged.
        canvasContainer.addView(drawView, layoutParams);


        // reset tab colors and fonts
        applyColors();


        redoIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bottumlistcolor));
        zoomLabel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bottumlistcolor));


        // The view's constructor starts in erase mode; this switches it to move mode, so the
        // screen opens with panning and zooming rather than erasing.
        drawView.enableMoveMode();


        // Each click listener receives the activity itself, and through its public fields can
        // reach drawView, the tab views and the seek bars.
        backButton.setOnClickListener(new BackClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
        eraseTab.setOnClickListener(new EraseClickListener(this));
        restoreTab.setOnClickListener(new RestoreClickListener(this));
        undoTab.setOnClickListener(new UndoClickListener(this));
        redoTab.setOnClickListener(new RedoClickListener(this));

        zoomTab.setOnClickListener(new ZoomClickListener(this));




        //SeekBar listeners

        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));

    }


    /**
     * Custom view that draws the mask and the brush cursor and handles touches. Its matrices,
     * current path and mode live in fields: onTouchEvent changes them, and onDraw paints the
     * current path into the mask.
     */
    public class EraserCanvasView extends View {

        public final EraserActivity owner;
        /**
         * sourceBitmap is the image the mask was built from, and the mask is rebuilt from it on
         * undo and redo; initialBitmap is the constructor's image and is reloaded on each size
         * change; cursorIcon is drawn over the brush circle.
         */
        public Bitmap sourceBitmap,cursorIcon,initialBitmap;
        /**
         * Editable full-resolution copy of the source; erasing writes transparent pixels here. A
         * null value means setup failed or has not run yet, and both drawing and touch handling
         * check for it.
         */
        public Bitmap maskBitmap;
        public Canvas maskCanvas;
        public Shader patternShader;
        /**
         * Maps mask pixels to view pixels; setBitmap sets it and pan, zoom and rotate gestures
         * change it.
         */
        public Matrix imageMatrix;
        /**
         * inverseMatrix maps view points back to mask pixels, so a path built in view coordinates
         * lands on the right bitmap pixels; cursorMatrix scales and places the cursor icon.
         */
        public Matrix inverseMatrix,cursorMatrix;
        /**
         * Path of the stroke in progress, in view coordinates shifted up by brushOffset; it is
         * empty between strokes.
         */
        public Path strokePath;
        public Paint eraserPaint, cursorPaint;
        /**
         * True while strokes are being drawn (erase or restore) and false while moving the image;
         * setToggle changes it.
         */
        public boolean eraseMode;
        public int viewWidth,viewHeight;
        /**
         * Last sampled point of the current stroke; it becomes the control point of the next curve
         * segment.
         */
        public float lastX, lastY;
        /**
         * Copy of imageMatrix taken when a gesture begins. Each move resets imageMatrix to this
         * copy and applies the whole change since the gesture began, so changes do not compound
         * from event to event.
         */
        public Matrix savedMatrix = new Matrix();
        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
        /**
         * DRAG after the first finger goes down in move mode, and ZOOM after a second finger lands
         * more than 10 px from the first; ACTION_DOWN in move mode sets it back to DRAG.
         */
        public int touchMode = NONE;
        /**
         * Position of the first finger at ACTION_DOWN; the pan offset is measured from it.
         */
        public PointF startPoint = new PointF();
        public PointF midPoint = new PointF();
        /**
         * Finger spacing recorded when the second finger went down; it is the divisor of the zoom
         * factor.
         */
        public float startDistance = 1f;
        /**
         * Brush radius in view pixels: the cursor circle uses it as its radius, and the stroke
         * width is twice this value.
         */
        public float brushSize;

        /**
         * Vertical gap in view pixels between the finger and the brush point. Both the stroke and
         * the cursor sit this far above the finger, so a touch at y 800 draws at y 660.
         */
        public int brushOffset;
        /**
         * Angles of the line between the two fingers, taken when the second finger went down and
         * at the latest move; their difference is the rotation applied.
         */
        public float startAngle=0f;
        public float currentAngle=0f;
        /**
         * touchX and touchY hold the raw finger position, and cursorX and cursorY the brush point
         * drawn above it.
         */
        public float touchX, touchY, cursorX, cursorY;

        /**
         * Last successfully computed finger distance and angle; they are returned when reading the
         * second pointer throws.
         */
        public float lastDistance;
        public float lastAngle;

        /**
         * Returns and caches the straight-line distance between the first two pointers; for
         * example (100,200) and (400,600) give 500. If reading a pointer throws, as when the event
         * has only one pointer, the cached value is returned, which holds the zoom at its last
         * factor.
         */
        @SuppressLint("FloatMath")
        public final float getPointerDistance(MotionEvent motionEvent) {
            try {
                float dx = motionEvent.getX(0) - motionEvent.getX(1);
                float dy = motionEvent.getY(0) - motionEvent.getY(1);
                Log.d("TAG", "getPointerDistance: "+ Math.sqrt(dx * dx + dy * dy));
                lastDistance = (float) Math.sqrt(dx * dx + dy * dy);
                return (float) Math.sqrt(dx * dx + dy * dy);
            } catch (Exception e) {
                return(lastDistance);
            }
        }

        /**
         * Returns and caches the angle in degrees, from -180 to 180, of the vector from pointer 1
         * to pointer 0; for example pointer 0 at (200,100) and pointer 1 at (100,0) give 45. It
         * falls back to the cached value the same way as getPointerDistance.
         */
        public final float getPointerAngle(MotionEvent motionEvent) {
            try {
                Log.d("TAG", "getPointerAngle: "+(float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1))));
                lastAngle = (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
                return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
            } catch (Exception e) {
               return lastAngle;
            }
        }




        /**
         * Sets defaults only; the mask is built later in onSizeChanged because the fit scale needs
         * the view size. The eraser paint starts in CLEAR mode, so strokes erase even before
         * enableEraser is called.
         */
        public EraserCanvasView(EraserActivity eraserActivity, Context context,Bitmap bitmap) {
            super(context);
            owner = eraserActivity;
            eraseMode =true;
            imageMatrix = new Matrix();
             brushSize = 25.0f;
            initialBitmap=bitmap;

            brushOffset = 140;



            cursorScale = 0;

            // Cursor position that onDraw uses before the first touch.
            touchX = 50;
            touchY = 100;

            // Stroke width is the diameter, so a brushSize of 25 erases a 50 pixel wide line.
            eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            eraserPaint.setStyle(Paint.Style.STROKE);

            eraserPaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.bottumlistcolor));
            eraserPaint.setDither(true);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeWidth(brushSize * 2);
            // CLEAR zeroes the mask pixels under the stroke, whatever the paint color is.
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


            cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setStrokeWidth(5);
            cursorPaint.setColor(ContextCompat.getColor(getApplicationContext(), R.color.bottumlistcolor));


            strokePath = new Path();
            // onDraw scales this icon to the brush diameter using its width.
            cursorIcon = BitmapFactory.decodeResource(getResources(), R.drawable.magic_cursor);
            cursorMatrix = new Matrix();

        }


        /**
         * Builds the mask for the current view size. It copies the source into a new ARGB mask,
         * picks the larger of the width and height ratios so the image covers the view, and stores
         * the shader. Both stroke lists are then cleared, so edits made before a size change are
         * dropped.
         */
        private void setBitmap(Bitmap sourceImage) {
            try {

                sourceBitmap = sourceImage;
                maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                float scale = ((1.0f * viewWidth) / (1.0f * sourceBitmap.getWidth()));
                float scaleY = ((1.0f * viewHeight) / (1.0f * sourceBitmap.getHeight()));
                // Keeps the larger ratio. Example: a 1080x1920 view and a 540x1200 image give 2.0
                // and 1.6, so 2.0 is used and the image, now 2400 px tall, runs past the view
                // vertically.
                if (!(scale > scaleY)) {
                    scale = scaleY;
                }

                // setScale replaces any earlier pan, zoom or rotation, so the image returns to the
                // fitted position.
                imageMatrix.setScale(scale, scale);
                maskCanvas = new Canvas(maskBitmap);
                inverseMatrix = new Matrix();
                // inverseMatrix is inverted again from imageMatrix when each stroke starts, so
                // strokes after panning or zooming land under the finger.
                imageMatrix.invert(inverseMatrix);

                // Drawn at identity, so there is one mask pixel per source pixel.
                maskCanvas.drawBitmap(sourceImage, 0, 0, null);

                patternShader = new BitmapShader(sourceImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                patternShader.setLocalMatrix(new Matrix(imageMatrix));
            } catch (Exception e) {
                // Without a complete setup the view shows "No image" and ignores touches.
                maskBitmap = null;
                e.printStackTrace();
            }
            // These run outside the try, so the history is cleared even when setup fails.
            owner.appliedStrokes.clear();
            owner.redoStrokes.clear();


            invalidate();
        }

        /**
         * Switches to erase drawing: the paint clears pixels and drops any restore shader, so
         * later strokes make mask pixels transparent.
         */
        public void enableEraser() {
            setToggle(true);
            eraserPaint.setColor(Color.TRANSPARENT);
            eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            eraserPaint.setShader(null);
        }

        public boolean isEraseMode() {
            return eraseMode;
        }

        /**
         * Rebuilds the mask from scratch: it clears it, draws the source, then replays every
         * applied stroke in order with the matrix and paint recorded for it. With an empty list
         * the mask equals the source again. The canvas is left with the last stroke's matrix;
         * onDraw sets inverseMatrix again before it draws.
         */
        public void redrawStrokes() {
            // Identity first, so the source is drawn pixel for pixel rather than through the
            // previous stroke's matrix.
            maskCanvas.setMatrix(new Matrix());
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(sourceBitmap, 0, 0, null);

            ArrayList<EraseStroke> strokes = owner.appliedStrokes;

            int N = strokes.size();
            int i = 0;
            while (i < N) {
                maskCanvas.setMatrix(strokes.get(i).matrix);
                maskCanvas.drawPath(strokes.get(i).path, strokes.get(i).paint);
                i++;
            }
        }

        /**
         * Moves the most recently undone stroke back to the applied list and rebuilds the mask; it
         * does nothing when nothing has been undone.
         */
        public void redo() {
            if (owner.redoStrokes.isEmpty())
                return;
            owner.appliedStrokes.add(owner.redoStrokes.remove(owner.redoStrokes.size() - 1));
            redrawStrokes();
            invalidate();
        }

        /**
         * Switches to restore drawing, where strokes paint the original source back instead of
         * clearing. It returns early when setup did not produce a mask.
         */
        public void enableRestore() {
            if (maskBitmap == null)
                return;
            setToggle(true);
            // The shader's local matrix is a copy of imageMatrix, and the mask canvas draws
            // strokes through its inverse. The two cancel out, so each source pixel is painted
            // onto the matching mask pixel as long as imageMatrix is the one that stroke inverted.
            patternShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            patternShader.setLocalMatrix(new Matrix(imageMatrix));
            eraserPaint.setShader(patternShader);
            // The shader supplies the colors and the opaque white supplies full alpha; with no
            // transfer mode, the default source-over blending paints them on top of the mask.
            eraserPaint.setColor(Color.WHITE);
            eraserPaint.setXfermode(null);
        }

        /**
         * Moves the newest applied stroke to the redo list and rebuilds the mask from the source
         * and the remaining strokes; it does nothing when no strokes are applied.
         */
        public void undo() {
            if (owner.appliedStrokes.isEmpty())
                return;
            owner.redoStrokes.add(owner.appliedStrokes.remove(owner.appliedStrokes.size() - 1));
            redrawStrokes();
            invalidate();
        }

        /**
         * Turns off stroke drawing so that touches pan, zoom and rotate the image instead.
         */
        public void enableMoveMode() {
            setToggle(false);
        }


        /**
         * Draws the mask through imageMatrix. In drawing mode it adds the brush cursor and then
         * paints the current path into the mask itself, which is where strokes actually change
         * pixels. The mask is drawn before the path is applied, so each pass shows the stroke as
         * it stood at the previous pass.
         */
        @Override
        public void onDraw(Canvas canvas) {

            super.onDraw(canvas);
            if (maskBitmap != null) {
                canvas.drawBitmap(maskBitmap, imageMatrix, null);

                if (eraseMode) {

                    cursorX = (touchX);
                    cursorY = (touchY - brushOffset);
                    // Scales the icon to the brush diameter. Example: brushSize 25 and an icon 100
                    // px wide give 0.5, a 50 px icon whose top-left corner sits 25 px up and left
                    // of the brush point.
                    cursorScale = (brushSize * 2) / (1.0f * cursorIcon.getWidth());
                    cursorMatrix.setScale(cursorScale, cursorScale);
                    cursorMatrix.postTranslate(cursorX - brushSize, cursorY - brushSize);

                    canvas.drawCircle(cursorX, cursorY, brushSize, cursorPaint);
                    canvas.drawBitmap(cursorIcon,cursorMatrix,null);
                    // Small dot at the finger itself; its radius uses integer division, so 1080 /
                    // 40 gives 27 px.
                    canvas.drawCircle(touchX, touchY, (viewWidth / 40), cursorPaint);

                    // The whole path is drawn again on every pass; it is empty between strokes
                    // because ACTION_UP resets it.
                    maskCanvas.setMatrix(inverseMatrix);
                    maskCanvas.drawPath(strokePath, eraserPaint);

                }

            } else {
                // With no mask the text is drawn with the cursor's solid fill paint.
                cursorPaint.setTextSize(50);
                canvas.drawText("No image", viewWidth / 4, viewHeight / 2, cursorPaint);
            }
        }

        /**
         * Runs after layout and on every later resize. It stores the size that setBitmap's fit
         * scale needs and rebuilds the mask from initialBitmap.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;
            setBitmap(initialBitmap);
        }

        public float cursorScale;
        public float[] point = null;

        /**
         * Always returns true, so the view keeps receiving the rest of each gesture. In drawing
         * mode it builds strokePath from points shifted up by brushOffset; in move mode it updates
         * imageMatrix relative to the matrix saved when the gesture began. It invalidates after
         * every event so that onDraw repaints and applies the path.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Until the mask exists, touches are consumed and ignored.
            if (maskBitmap == null)
                return true;

            touchX = event.getX();
            touchY = event.getY();

            float x = event.getX();
            // Brush point: the stroke is built brushOffset pixels above the finger, where the
            // cursor is drawn.
            float y = event.getY() - brushOffset;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:

                    if(!eraseMode)
                    {
                        savedMatrix.set(imageMatrix);
                        startPoint.set(event.getX(), event.getY());
                        touchMode = DRAG;
                    }
                   else {

                       // Starting a new stroke discards undone strokes, so redo never replays a
                       // stroke on top of newer edits.
                       if (!owner.redoStrokes.isEmpty())
                           owner.redoStrokes.clear();

                       imageMatrix.invert(inverseMatrix);
                       strokePath.reset();
                       strokePath.moveTo(x, y);
                       lastX = x;
                       lastY = y;
                   }

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:

                    if(!eraseMode)
                    {
                        startDistance = getPointerDistance(event);
                        // Zoom starts only when the fingers are more than 10 px apart; otherwise
                        // touchMode keeps its previous value.
                        if (startDistance > 10f) {
                            savedMatrix.set(imageMatrix);
                            midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                            touchMode = ZOOM;
                        }

                        // These are stored whenever a second finger goes down; once point is
                        // non-null, moves in ZOOM also apply rotation.
                        point = new float[4];
                        point[0] = (event.getX(0));
                        point[1] = (event.getX(1));
                        point[2] = (event.getY(0));
                        point[3] = (event.getY(1));
                        startAngle = getPointerAngle(event);

                    }

                    break;


                case MotionEvent.ACTION_UP:
                    if (eraseMode) {
                        // The curve segments end at midpoints, so this line closes the path at the
                        // last sampled point.
                        strokePath.lineTo(lastX, lastY);
                        // The stroke keeps its own copies of the path, matrix and paint, so
                        // resetting the path on the next line does not empty it.
                        EraserActivity.this.appliedStrokes.add(new EraseStroke(strokePath, inverseMatrix, eraserPaint));
                        strokePath.reset();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    if(!eraseMode)
                    {
                        // Pan: reset to the saved matrix and translate by the finger's total
                        // offset since ACTION_DOWN. For example, moving from (100,100) to
                        // (160,130) shifts the image 60 px right and 30 px down.
                        if (touchMode != ZOOM) {
                        imageMatrix.set(savedMatrix);
                        imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);// create the transformation in the matrix of points
                    } else {
                            // pinch zooming
                            float newDistance = getPointerDistance(event);

                            Log.d("TAG", "onTouchEvent: "+ newDistance);
                            imageMatrix.set(savedMatrix);
                            if (newDistance > 10f) {
                                // The zoom factor is the current spacing over the spacing when the
                                // second finger went down, for example 300 / 200 = 1.5, applied
                                // about the midpoint; spacings of 10 px or less skip the scale.
                                float scale = (newDistance / startDistance); // setting the scaling of the
                                // matrix...if scale > 1 means
                                // zoom in...if scale < 1 means
                                // zoom out
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                         if(point!=null)
                         {
                             currentAngle = getPointerAngle(event);

                             // Rotates by the change in finger angle since the second finger went
                             // down, about the view's center rather than the finger midpoint.
                             imageMatrix.postRotate(currentAngle-startAngle,getMeasuredWidth()/2,getMeasuredHeight()/2);

                         }
                         else {

                             imageMatrix.set(savedMatrix);
                             imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                         }

                    }
                }

                    else {

                        float dx = Math.abs(x - lastX);
                        float dy = Math.abs(y - lastY);

                        // Points less than 4 px away on both axes are skipped, which limits the
                        // number of path segments.
                        if (dx >= 4 || dy >= 4) {
                            // Curves to the midpoint using the previous point as the control
                            // point. For example, last (100,100) and new (110,104) give control
                            // (100,100) and end (105,102), which smooths the line.
                            strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                            lastX = x;
                            lastY = y;
                        }
                    }

                    break;
            }


            invalidate();
            return true;
        }

        /**
         * Changes the mode and repaints, so the cursor appears or disappears at once.
         */
        public void setToggle(boolean enabled) {
            eraseMode = enabled;
            invalidate();
        }

    }
}
