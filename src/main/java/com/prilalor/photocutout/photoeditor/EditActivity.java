/*
 * Builds a photo editing screen where the user stacks a background image, picture stickers and
 * text stickers inside canvasLayout, then saves the result as a JPEG. onCreate binds the views and
 * adds EraserActivity.cachedBitmap as the first centered sticker. The gallery button picks an
 * image, writes a reduced WEBP copy, hands it to EraserActivity through BitmapHolder, and adds the
 * returned cutout as another sticker. Saving renders canvasLayout to a file, then runs an
 * interstitial ad flow that opens SaveActivity with the path in the "imagesave" extra. The
 * isActive flag, kept by the lifecycle callbacks, decides whether a loaded ad is shown or skipped,
 * and startActivityAndFinish is the shared exit of the ad callbacks.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;

import unnamed.AdmobAdListener;
import unnamed.StickerIcon;
import unnamed.DeleteIconEvent;
import unnamed.FlipHorizontallyEvent;
import unnamed.ColorPickerView;
import unnamed.ColorChangeListener;
import unnamed.ColorConfirmListener;
import unnamed.ColorPickerOkListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.AssetLists;
import unnamed.BitmapHolder;
import unnamed.RecyclerItemClickHelper;
import unnamed.FlowerRenderer;
import unnamed.CropOverlayView;
import unnamed.AppDelegateImpl;
import unnamed.AlphaSlider;
import unnamed.LightnessSlider;
import unnamed.FontListAdapter;
import unnamed.ImageListAdapter;
import unnamed.AdsManager;
import unnamed.TextSticker;
import unnamed.ZoomIconEvent;

/**
 * Every toolbar button uses this activity as its listener, and onClick picks the action by view
 * id, so a new button needs both a registration in setClickListeners and a case in onClick.
 */
public class EditActivity extends Activity implements View.OnClickListener {

    public double screenDensity;// find screen density(ldpi,hdpi..etc)

    /**
     * Pixel heights that onCreate derives from 110 dp and 60 dp; they are subtracted from the
     * screen height to give canvasHeight.
     */
    public int topBarHeight, bottomBarHeight;

    /**
     * Bound in bindViews; backgroundImage shows the chosen background, and the others are toolbar
     * buttons handled by onClick.
     */
    public ImageView backgroundTabButton, frameTabButton, textButton,
            backgroundImage, galleryButton, backButton, saveButton, closeButton;

    /**
     * Only one list is visible at a time, switched by the background and frame tab buttons;
     * backgroundList gets its adapter in bindViews, frameList only when the frame tab is tapped.
     */
    public RecyclerView backgroundList, frameList;

    public TextView headerText, subtitleText, footerText, titleText, hintText, boldText;

    /**
     * selectedImageFile is the file resolved from the gallery result; savedImageFile is the
     * reduced WEBP copy that is decoded for EraserActivity.
     */
    public File selectedImageFile, savedImageFile;

    public int pickImageRequestCode = 1;

    /**
     * Never assigned, so it keeps the int default of 0, which differs from pickImageRequestCode's
     * 1; onActivityResult tells the two results apart by these values.
     */
    public int eraserRequestCode;
    /**
     * Static, so the value outlives this activity instance; it becomes 1 as soon as any gallery
     * result arrives, even one with no data.
     */
    public static int imagePicked = 0;


    /**
     * Screen height minus both bars, passed with screenWidth to CropOverlayView as its size in
     * pixels.
     */
    public int canvasHeight;
    public int screenWidth;

    /**
     * Read from EraserActivity.cachedBitmap in onCreate and handed to cutoutView.
     */
    public Bitmap sourceBitmap;
    public CropOverlayView cutoutView;
    public StickerView stickerView;
    public RelativeLayout canvasLayout;
    /**
     * Read by onBackPressed: 1 lets the back action close the activity, 0 routes it to the exit
     * dialog.
     */
    public int exitRequested = 0;

    /**
     * stickerText keeps the text of the last added text sticker; fontFileName stays null until a
     * font row is tapped, and that null decides which sticker method the add button calls.
     */
    public String stickerText;
    public String fontFileName;
    /**
     * Created only in showAdmobAdThenSave, so it is null until the first save; ad callbacks and
     * startActivityAndFinish dismiss it.
     */
    public ProgressDialog adProgressDialog;
    public AlertDialog.Builder exitDialogBuilder;
    public String saveFolderPath;
    /**
     * pickedColor seeds the color picker's initial color and textColor colors the next text
     * sticker; both start white and change together only when the picker's OK is pressed.
     */
    public int pickedColor = Color.WHITE;
    public int textColor = Color.WHITE;
    public final String TAG = EditActivity.class.getSimpleName();

    /**
     * This static helper lets the frame-click lambda in onCreate add a sticker through the activity.
     */
    public static void applyDrawableTo(EditActivity activity, Drawable imgDrawable) {
        activity.addDrawableSticker(imgDrawable);
    }

    /**
     * Wraps the drawable in a TextSticker rather than a plain drawable sticker, so frames and
     * cutouts share one sticker type with text. The bounds are set after the drawable is assigned,
     * so getWidth and getHeight are read with the drawable in place.
     */
    public final void addDrawableSticker(Drawable imgDrawable) {
        StickerView stickerView = this.stickerView;
        TextSticker drawableSticker = new TextSticker(getApplicationContext());
        drawableSticker.drawable = imgDrawable;
        drawableSticker.realBounds.set(0, 0, drawableSticker.getWidth(), drawableSticker.getHeight());
        drawableSticker.textRect.set(0, 0, drawableSticker.getWidth(), drawableSticker.getHeight());
        // Three spaces of text at 14 sp give resizeText something to measure; the maximum text
        // size is set to the same pixel value the paint now holds.
        drawableSticker.text = "   ";
        drawableSticker.textPaint.setTextSize(drawableSticker.convertSpToPx(14.0f));
        drawableSticker.maxTextSizePixels = drawableSticker.textPaint.getTextSize();
        drawableSticker.resizeText();
        // Placed in the center of the view, unlike text stickers, which are added without a
        // position.
        stickerView.addSticker(drawableSticker, StickerView.POSITION_CENTER);
    }

    /**
     * Must run after bindViews, since the button fields are null until then; onCreate calls the
     * two in that order.
     */
    public void setClickListeners() {
        backButton.setOnClickListener(this);

        backgroundTabButton.setOnClickListener(this);

        textButton.setOnClickListener(this);

        frameTabButton.setOnClickListener(this);

        galleryButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Needs setContentView(R.layout.activity_edit) to have run, or every findViewById returns
     * null. Two font files are loaded from assets: the regular face goes on five text views and
     * the medium face on boldText.
     */
    public void bindViews() {

        backgroundImage = findViewById(R.id.background_image_view);

        backButton = findViewById(R.id.back_button);

        backgroundTabButton = findViewById(R.id.background_tab_button);

        textButton = findViewById(R.id.text_button);

        frameTabButton = findViewById(R.id.frame_tab_button);

        galleryButton = findViewById(R.id.gallery_button);

        saveButton = findViewById(R.id.save_tab_button);
        closeButton = findViewById(R.id.close_button);

        headerText = findViewById(R.id.edit_header);

        footerText = findViewById(R.id.edit_footer);

        subtitleText = findViewById(R.id.subtitle_text);

        titleText = findViewById(R.id.header_text);

        hintText = findViewById(R.id.hint_text);
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");
        titleText.setTypeface(regularFont);
        headerText.setTypeface(regularFont);
        subtitleText.setTypeface(regularFont);
        hintText.setTypeface(regularFont);
        footerText.setTypeface(regularFont);

        boldText = findViewById(R.id.bold_text);
        Typeface mediumFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
        boldText.setTypeface(mediumFont);


        stickerView = findViewById(R.id.sticker_view);
        canvasLayout = findViewById(R.id.canvas_layout);


        frameList = findViewById(R.id.frame_list);
        backgroundList = findViewById(R.id.background_list);

        // Only the background list gets an adapter here; the frame list is filled the first time
        // the frame tab is tapped.
        ImageListAdapter backgroundListAdapter = new ImageListAdapter(this, AssetLists.backgrounds);
        backgroundList.setAdapter(backgroundListAdapter);
    }


    /**
     * Writes the rendered canvas to a JPEG in a fixed folder under external storage, then hands
     * the absolute path to the ad and save flow. Any failure on the way ends in a toast, and
     * SaveActivity is not opened.
     */
    public void saveCanvasImage() {

        Date now = new Date();
        // hh is the 12-hour clock hour and the pattern has no AM or PM marker.
        CharSequence fileDate = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {


            // The formatted time is followed directly by the fixed name and extension, with no
            // separator between them.
            String fileName = fileDate + "GardenPhotoFrames.jpeg";

            // mkdir creates only the last level and its result is ignored. If the folder cannot be
            // made, the FileOutputStream below throws and the catch logs it and tells the user.
            saveFolderPath = Environment.getExternalStorageDirectory().toString() + "/" + "GardenPhotoFrames";
            File saveDir = new File(saveFolderPath);
            saveDir.mkdir();

            // getDrawingCache returns the rendered canvas only while caching is enabled, so the
            // bitmap is built between enabling the cache and disabling it again.
            canvasLayout.setDrawingCacheEnabled(true);

            Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());

            canvasLayout.setDrawingCacheEnabled(false);

            File imagePath = new File(saveDir, fileName);
            FileOutputStream fout = new FileOutputStream(imagePath);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // path is passed on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();

            // Runs only after the file is fully written and closed, so SaveActivity receives the
            // path of a complete file.
            showAdmobAdThenSave(imagePath.getAbsolutePath());


        } catch (Throwable e) {
            // Catching Throwable also covers Errors such as OutOfMemoryError from building the
            // bitmap, so every failure in this method ends with the toast instead of a crash.
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh Dialog on each call with a font list, a live preview, a color picker and an
     * add button. The text of textPreview, not the text field, becomes the sticker text, so an
     * empty field adds the placeholder string shown in the preview.
     */
    public void showTextDialog() {

        final Dialog textDialog = new Dialog(this);
        textDialog.setContentView(R.layout.dialog_text);

        final EditText textEdit = textDialog.findViewById(R.id.text_edit);
        final TextView textPreview = textDialog.findViewById(R.id.text_preview);
        final TextView backToFontsButton = textDialog.findViewById(R.id.back_to_fonts_button);
        final TextView pickColorButton = textDialog.findViewById(R.id.pick_color_button);
        TextView addTextButton = textDialog.findViewById(R.id.add_text_button);
        ImageView cancelTextButton = textDialog.findViewById(R.id.cancel_text_button);
        ListView fontsList = textDialog.findViewById(R.id.fonts_list);
        GridView colorGrid = textDialog.findViewById(R.id.color_grid);
        final LinearLayout fontOptions = textDialog.findViewById(R.id.font_options);
        final LinearLayout colorOptions = textDialog.findViewById(R.id.colors_options);
        ImageView dialogCross = textDialog.findViewById(R.id.dialog_cross);

        FontListAdapter fontAdapter = new FontListAdapter(textDialog.getContext(), AssetLists.fontString);
        fontsList.setAdapter(fontAdapter);

        fontsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes AssetLists.fontString, the same array given to the adapter
                // above. The asset is read from "fontsadd/", as addFontTextSticker does.
                Typeface font = Typeface.createFromAsset(getAssets(), "fontsadd/" + AssetLists.fontString[position]);
                textPreview.setTypeface(font);
                fontFileName = AssetLists.fontString[position];
            }
        });
        // Keeps the preview in step with the field on every edit and puts the placeholder back
        // when the field becomes empty.
        textEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field instead of using s; both hold the same content after the
                // change.
                String text = textEdit.getText().toString();
                textPreview.setText(text);
                if (s.length() == 0) {
                    textPreview.setText("PRIVIEW");
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        textPreview.setText(textEdit.getText().toString());
        // The second call wins, so the preview always opens with the placeholder.
        textPreview.setText("PRIVIEW");

        pickColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // the color picker dialog is assembled here part by part
                ColorPickerDialogBuilder colorBuilder = new ColorPickerDialogBuilder(EditActivity.this);
                colorBuilder.builder.setTitle("Choose color");
                // Seeds the picker with the last confirmed color, so reopening it starts from the
                // color chosen before.
                colorBuilder.initialColor[0] = pickedColor;
                FlowerRenderer renderer = AppDelegateImpl.utils.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorBuilder.colorPickerView.setRenderer(renderer);
                colorBuilder.colorPickerView.setDensity(12);
                colorBuilder.colorPickerView.addOnColorChangedListener(new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                });
                // Runs only for the OK button; cancel leaves both colors as they were. The new
                // color applies to text stickers added afterwards, not to ones already on the
                // canvas.
                ColorConfirmListener selectedListener = new ColorConfirmListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        pickedColor = selectedColor;
                        textColor = selectedColor;
                    }
                };
                // The OK button goes through ColorPickerOkListener, which is given both the
                // builder and selectedListener.
                colorBuilder.builder.setPositiveButton("ok", new ColorPickerOkListener(colorBuilder, selectedListener));
                colorBuilder.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                Context context = colorBuilder.builder.getContext();
                ColorPickerView pickerView = colorBuilder.colorPickerView;
                Integer[] initialColors = colorBuilder.initialColor;
                // The picker is seeded with the initialColor array and the start offset the
                // builder computes from that array.
                pickerView.setInitialColors(initialColors, colorBuilder.getStartOffset(initialColors).intValue());
                colorBuilder.colorPickerView.setShowBorder(colorBuilder.isBorderEnabled);

                // Each optional part (lightness slider, alpha slider, hex field, preview strip) is
                // added to pickerContainer only when its builder flag is on, and in this order, so
                // they stack in the same order.
                if (colorBuilder.isLightnessSliderEnabled) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                    colorBuilder.lightnessSlider = new LightnessSlider(context);
                    colorBuilder.lightnessSlider.setLayoutParams(params);
                    colorBuilder.pickerContainer.addView(colorBuilder.lightnessSlider);
                    colorBuilder.colorPickerView.setLightnessSlider(colorBuilder.lightnessSlider);
                    colorBuilder.lightnessSlider.setColor(colorBuilder.getStartColor(colorBuilder.initialColor));
                    colorBuilder.lightnessSlider.setShowBorder(colorBuilder.isBorderEnabled);
                }
                if (colorBuilder.isAlphaSliderEnabled) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                    colorBuilder.alphaSlider = new AlphaSlider(context);
                    colorBuilder.alphaSlider.setLayoutParams(params);
                    colorBuilder.pickerContainer.addView(colorBuilder.alphaSlider);
                    colorBuilder.colorPickerView.setAlphaSlider(colorBuilder.alphaSlider);
                    colorBuilder.alphaSlider.setColor(colorBuilder.getStartColor(colorBuilder.initialColor));
                    colorBuilder.alphaSlider.setShowBorder(colorBuilder.isBorderEnabled);
                }
                if (colorBuilder.isColorEditEnabled) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    colorBuilder.colorEdit = (EditText) View.inflate(context, com.flask.colorpicker.R.layout.color_edit, null);
                    colorBuilder.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                    colorBuilder.colorEdit.setSingleLine();
                    colorBuilder.colorEdit.setVisibility(View.GONE);
                    // A hex color with alpha needs a hash sign plus eight digits (#AARRGGBB, 9
                    // characters); without alpha it needs a hash sign plus six (#RRGGBB, 7
                    // characters).
                    int maxLength = colorBuilder.isAlphaSliderEnabled ? 9 : 7;
                    colorBuilder.colorEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    colorBuilder.pickerContainer.addView(colorBuilder.colorEdit, params);
                    colorBuilder.colorEdit.setText(AppDelegateImpl.utils.getHexString(
                            colorBuilder.getStartColor(colorBuilder.initialColor), colorBuilder.isAlphaSliderEnabled));
                    colorBuilder.colorPickerView.setColorEdit(colorBuilder.colorEdit);
                }
                if (colorBuilder.isPreviewEnabled) {
                    colorBuilder.colorPreview = (LinearLayout) View.inflate(context, com.flask.colorpicker.R.layout.color_preview, null);
                    colorBuilder.colorPreview.setVisibility(View.GONE);
                    colorBuilder.pickerContainer.addView(colorBuilder.colorPreview);
                    // Adds one swatch per initial color and stops at the end of the array, at
                    // pickerCount, or at the first null entry. Only initialColor[0] is set in this
                    // method, so if the other slots are null the loop adds a single swatch.
                    if (colorBuilder.initialColor.length != 0) {
                        int index = 0;
                        while (true) {
                            Integer[] colors = colorBuilder.initialColor;
                            if (index >= colors.length || index >= colorBuilder.pickerCount || colors[index] == null) {
                                break;
                            }
                            LinearLayout colorLayout = (LinearLayout) View.inflate(context,
                                    com.flask.colorpicker.R.layout.color_selector, null);
                            ((ImageView) colorLayout.findViewById(com.flask.colorpicker.R.id.image_preview))
                                    .setImageDrawable(new ColorDrawable(colorBuilder.initialColor[index].intValue()));
                            colorBuilder.colorPreview.addView(colorLayout);
                            index++;
                        }
                    } else {
                        ((ImageView) View.inflate(context, com.flask.colorpicker.R.layout.color_selector, null))
                                .setImageDrawable(new ColorDrawable(Color.WHITE));
                    }
                    colorBuilder.colorPreview.setVisibility(View.VISIBLE);
                    colorBuilder.colorPickerView.setColorPreview(colorBuilder.colorPreview,
                            colorBuilder.getStartOffset(colorBuilder.initialColor));
                }

                colorBuilder.builder.create().show();
            }
        });
        // Hides the color panel and shows the font panel; INVISIBLE, unlike GONE, keeps the color
        // panel's space in the layout.
        backToFontsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                colorOptions.setVisibility(View.INVISIBLE);
                fontOptions.setVisibility(View.VISIBLE);
            }
        });
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // fontFileName is a field, so a font chosen in an earlier dialog still applies
                // here. Both branches read the preview text and dismiss the dialog after adding
                // the sticker.
                if (fontFileName == null) {

                    stickerText = textPreview.getText().toString();
                    addColoredTextSticker(textColor, stickerText);
                    textDialog.dismiss();
                } else {

                    stickerText = textPreview.getText().toString();
                    addFontTextSticker(fontFileName, textColor, stickerText);
                    textDialog.dismiss();
                }
            }
        });

        dialogCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textDialog.dismiss();
            }
        });
        textDialog.show();
    }

    /**
     * Handles two results in separate if blocks; because the two request codes differ, at most one
     * block runs for a call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The gallery branch does not check resultCode; a cancelled pick normally comes back with
        // null data, so only imagePicked changes.
        if (requestCode == pickImageRequestCode) {// gallery image select

            imagePicked = 1;
            if (data != null) {

                try {
                    // If the URI cannot be turned into a file, the field is set to null and the
                    // rest of the branch is skipped.
                    selectedImageFile = AppDelegateImpl.utils.fileFromUri(this, data.getData());
                } catch (IOException e) {
                    selectedImageFile = null;
                    e.printStackTrace();
                }

                if (selectedImageFile != null) {
                    try {

                        Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.WEBP;


                        // The copy goes into the public Pictures folder under the picked file's
                        // own name, so an existing file with that name is overwritten.
                        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

                        path = path + File.separator + selectedImageFile.getName();


                        File directory = new File(path).getParentFile();
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }

                        OutputStream fOut = null;
                        File newFile = new File(path);

                        try {
                            fOut = new FileOutputStream(newFile);
                            // Decoded through decodeSampledBitmap with a 640 by 480 request and
                            // written as WEBP at quality 75. The finally block closes the stream
                            // even if compress throws, and any IOException in this block means
                            // EraserActivity is not started.
                            Bitmap bitmap = AppDelegateImpl.utils.decodeSampledBitmap(selectedImageFile, 640, 480);
                            bitmap.compress(outputFormat, 75, fOut);
                        } finally {
                            if (fOut != null) {
                                fOut.flush();
                                fOut.close();
                            }
                        }
                        savedImageFile = new File(path);
                        // The reduced copy is decoded back and placed in the static
                        // BitmapHolder.bitmap before EraserActivity starts.
                        BitmapHolder.bitmap = BitmapFactory.decodeFile(savedImageFile.getAbsolutePath());

                        // The eraser's answer returns to this method with eraserRequestCode.
                        startActivityForResult(new Intent(this, EraserActivity.class), eraserRequestCode);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A cancelled eraser returns a result other than RESULT_OK, and nothing is added.
        if (requestCode == eraserRequestCode && resultCode == RESULT_OK) {// result from eraser activity

            // The output is always 960x960 pixels whatever the cutout's shape. The eraser's Save
            // sets EraserActivity.cachedBitmap before it returns RESULT_OK.
            Bitmap cutout = Bitmap.createScaledBitmap(EraserActivity.cachedBitmap, 960, 960, false);

            Drawable imgDrawable = new BitmapDrawable(getResources(), cutout);

            // Added as a new centered sticker; stickers already on the canvas stay.
            addDrawableSticker(imgDrawable);
        }
    }

    @Override
    public void onBackPressed() {

        // exitRequested is set to 1 only by the on-screen back button and never reset. The system
        // back key therefore shows the exit dialog until the on-screen back button has been used.
        if (exitRequested == 1) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {

        // Ids without a case are ignored.
        switch (v.getId()) {

            case R.id.gallery_button:

                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequestCode);
                break;

            case R.id.text_button:
                showTextDialog();
                break;

            case R.id.save_tab_button:

                // The stickers are locked before the drawing cache is taken, and they stay locked
                // afterwards, since only onCreate unlocks them.
                stickerView.setLocked(true);
                saveCanvasImage();
                break;

            case R.id.background_tab_button:

                backgroundList.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                break;

            case R.id.frame_tab_button:

                backgroundList.setVisibility(View.GONE);
                frameList.setVisibility(View.VISIBLE);
                // A new adapter is built from AssetLists.frames on every tap of this tab.
                ImageListAdapter framesAdapter = new ImageListAdapter(this, AssetLists.frames);
                frameList.setAdapter(framesAdapter);
                break;
            case R.id.back_button:

                // Setting the flag first makes onBackPressed take the super path, which closes the
                // activity instead of showing the dialog.
                exitRequested = 1;
                onBackPressed();
                break;
            case R.id.close_button:
                showExitDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView, or Android throws; the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);

        bindViews();
        setClickListeners();

        // EraserActivity.cachedBitmap must already hold a bitmap when this activity is created,
        // because it is read here with no null check.
        sourceBitmap = Bitmap.createScaledBitmap(EraserActivity.cachedBitmap, 600, 600, false);
        sourceBitmap = EraserActivity.cachedBitmap;


        screenDensity = getResources().getDisplayMetrics().density;

        // The cast truncates: at density 2.0 the bars are 220 and 120 pixels, so a screen 1920
        // pixels tall leaves a canvasHeight of 1920 - 340 = 1580; at density 1.5 they are 165 and
        // 90.
        topBarHeight = (int) (110 * screenDensity);
        bottomBarHeight = (int) (60 * screenDensity);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        canvasHeight = getResources().getDisplayMetrics().heightPixels - (topBarHeight + bottomBarHeight);

        cutoutView = new CropOverlayView(this, sourceBitmap, screenWidth, canvasHeight);
        cutoutView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));

        Drawable imgDrawable = new BitmapDrawable(getResources(), EraserActivity.cachedBitmap);


        // The same bitmap from the eraser becomes the first sticker, centered on the canvas.
        addDrawableSticker(imgDrawable);

        // Both lists scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        backgroundList.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManagerFrames = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        frameList.setLayoutManager(layoutManagerFrames);

        // Each icon pairs a drawable with the event that runs when that icon on the selected
        // sticker is touched: close with delete, scale with zoom, flip with a horizontal flip.
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.iconEvent = new DeleteIconEvent();

        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.iconEvent = new ZoomIconEvent();

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.iconEvent = new FlipHorizontallyEvent();

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        // Stickers start unlocked, so they can be moved and edited until a save locks them.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
        });


        // reuse the click helper already attached to the list, if there is one
        RecyclerItemClickHelper frameClickHelper = (RecyclerItemClickHelper) frameList.getTag(R.id.item_click_support);
        (frameClickHelper == null ? new RecyclerItemClickHelper(frameList) : frameClickHelper).onItemClickListener =

                (recyclerView, position, v) -> {

                    Drawable drawable;
                    // position indexes AssetLists.frames, the same array the frames tab hands to
                    // its adapter.
                    drawable = getResources().getDrawable(AssetLists.frames[position]);
                    // Each tap adds another frame sticker on top of the earlier ones; frames are
                    // not replaced.
                    applyDrawableTo(this, drawable);
                };

        RecyclerItemClickHelper backgroundClickHelper = (RecyclerItemClickHelper) backgroundList.getTag(R.id.item_click_support);
        (backgroundClickHelper == null ? new RecyclerItemClickHelper(backgroundList) : backgroundClickHelper).onItemClickListener =

                (recyclerView, position, v) -> {

                    // position indexes AssetLists.backgrounds, the same array the adapter was
                    // built from in bindViews.
                    backgroundImage.setImageResource(AssetLists.backgrounds[position]);
                };
    }

    @Override
    public void onResume() {
        // isActive turns true here, on every resume, and false on pause, stop and destroy, so
        // the ad callbacks show the ad only while the editor is in the foreground.
        isActive = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Starts true, so it is already true before the first onResume.
     */
    public boolean isActive = true;

    /**
     * Shows an Appnext interstitial and then opens the given intent; in this file it is reached
     * from the Facebook ad's error callback. Every path reaches startActivityAndFinish: load while
     * inactive, a failed load check, a closed ad, an error, a placement id of "NA", or an
     * exception.
     */
    public void showAppnextAdThen(Intent intent) {


        try {


            final Interstitial appnextAd = new Interstitial(EditActivity.this, SpleshScreenActivity.appnextPlacementId);

            appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementId) {

                    // The load can finish after the editor has gone to the background; then the ad
                    // is skipped and the app moves on to the next screen.
                    if (appnextAd.isAdLoaded()) {

                        if (!isActive) {
                            startActivityAndFinish(intent);
                        } else {
                            adProgressDialog.dismiss();
                            appnextAd.showAd();
                        }
                    } else {

                        startActivityAndFinish(intent);
                    }
                }
            });

            appnextAd.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });
            appnextAd.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            appnextAd.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {

                    startActivityAndFinish(intent);
                }
            });

            appnextAd.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {

                    startActivityAndFinish(intent);
                }
            });

            // A placement id of "NA" turns this ad off, and the next screen opens at once.
            if (!appnextAd.getPlacementID().equals("NA")) {
                appnextAd.loadAd();
            } else {

                startActivityAndFinish(intent);
            }

        } catch (Exception e) {

            startActivityAndFinish(intent);
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then with a network connection loads an AdMob interstitial whose
     * AdmobAdListener is given this activity, the ad and the SaveActivity intent. Without a
     * network the dialog is dismissed and SaveActivity starts without finish(), so the editor
     * stays on the back stack, unlike the startActivityAndFinish paths.
     */
    public void showAdmobAdThenSave(String imagePath) {

        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Ads loading.....");
        adProgressDialog.show();

        AdsManager adsManager = new AdsManager(EditActivity.this);
        if (adsManager.isNetworkAvailable()) {
            Intent intent = new Intent(EditActivity.this, SaveActivity.class);
            intent.putExtra("imagesave", imagePath);
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd admobAd = new InterstitialAd(this);
                admobAd.setAdListener(new AdmobAdListener(this, admobAd, intent));

                // The ad unit id must be set before loadAd is called.
                admobAd.setAdUnitId(SpleshScreenActivity.admobUnitId);

                // An ad unit id of "NA" turns the ad off, so SaveActivity opens and the editor
                // finishes at once.
                if (!admobAd.getAdUnitId().equals("NA")) {
                    admobAd.loadAd(adRequest);

                } else {

                    startActivityAndFinish(intent);
                }


            } catch (Exception e) {
                startActivityAndFinish(intent);
                e.printStackTrace();
            }
        } else {
            adProgressDialog.dismiss();
            Intent intent = new Intent(EditActivity.this, SaveActivity.class);
            intent.putExtra("imagesave", imagePath);
            startActivity(intent);


        }
    }

    /**
     * Shows a Facebook interstitial and then opens the given intent; a load error passes the same
     * intent on to showAppnextAdThen, so Appnext is the fallback. A dismissed ad, a failed load
     * check, a load while inactive, a placement id of "NA" or an exception all reach
     * startActivityAndFinish.
     */
    public void showFacebookAdThen(Intent intent) {

        try {
            final com.facebook.ads.InterstitialAd facebookAd = new com.facebook.ads.InterstitialAd(this, SpleshScreenActivity.facebookPlacementId);

            // The listener is attached through the load config, which is built before loadAd and
            // passed to it.
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig config = facebookAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    startActivityAndFinish(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showAppnextAdThen(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    if (facebookAd.isAdLoaded()) {

                        if (!isActive) {
                            startActivityAndFinish(intent);
                        } else {
                            adProgressDialog.dismiss();
                            facebookAd.show();
                        }
                    } else {

                        startActivityAndFinish(intent);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override

                public void onLoggingImpression(Ad ad) {

                }
            }).build();

            if (!facebookAd.getPlacementId().equals("NA")) {
                facebookAd.loadAd(config);

            } else {

                startActivityAndFinish(intent);
            }
        } catch (Exception e) {
            startActivityAndFinish(intent);
            e.printStackTrace();
        }
    }

    /**
     * fileName is relative to the assets folder "fontsadd/". resizeText runs after the text,
     * typeface and color are set, so the sticker is measured with its final font. The sticker is
     * added without a position, unlike addDrawableSticker's centered stickers.
     */
    public void addFontTextSticker(String fileName, Integer textColor, String text) {

        TextSticker textSticker = new TextSticker(this);
        textSticker.text = text;
        // This font folder must match the one used for the preview in showTextDialog, or the
        // sticker and the preview would differ.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontsadd/" + fileName);
        textSticker.textPaint.setTypeface(font);
        // textColor is unboxed here, so a null Integer would throw; the callers in this file pass
        // the int field.
        textSticker.textPaint.setColor(textColor);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.resizeText();
        stickerView.addSticker(textSticker);

    }

    /**
     * Like addFontTextSticker but leaves the paint's typeface unchanged, so the sticker uses
     * TextSticker's default font.
     */
    public void addColoredTextSticker(Integer textColor, String text) {

        TextSticker textSticker = new TextSticker(this);
        textSticker.text = text;
        textSticker.textPaint.setColor(textColor);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.resizeText();
        stickerView.addSticker(textSticker);

    }

    /**
     * Builds a new dialog on each call; setCancelable(false) means the back key cannot close it,
     * so the user must pick Exit or Save.
     */
    public void showExitDialog() {

        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogBuilder.setMessage("Do you want to close this application ?").setCancelable(false)
                .setPositiveButton("Exit",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // StartActivity opens on top without finish(), so this editor
                                // stays on the back stack.
                                Intent intent = new Intent(EditActivity.this, StartActivity.class);
                                startActivity(intent);
                            }
                        })

                .setNegativeButton("Save",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(EditActivity.this, "Save", Toast.LENGTH_SHORT).show();
                                // This follows the same two steps as the save tab.
                                stickerView.setLocked(true);
                                // A successful save ends in the ad flow, which opens SaveActivity.
                                saveCanvasImage();
                            }
                        });

        exitDialogBuilder.show();

    }

    /**
     * The null check is needed because adProgressDialog exists only after showAdmobAdThenSave has
     * run. finish() removes the editor, so the back key on the next screen does not return here.
     */
    public void startActivityAndFinish(Intent intent) {
        if (adProgressDialog != null) {
            adProgressDialog.dismiss();
        }
        startActivity(intent);
        finish();
    }
}
