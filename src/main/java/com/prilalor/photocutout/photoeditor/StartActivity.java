package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.AppDelegateImpl;
import unnamed.BitmapHolder;

/**
 * Home screen: picks a new photo for the eraser, or opens the saved creations or the privacy
 * policy.
 */
public class StartActivity extends Activity {

    public static final int pickImageRequestCode = 101;

    public LinearLayout newPhotoButton, creationsButton, privacyButton;
    public TextView titleText, newPhotoText, creationsText, privacyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        titleText = findViewById(R.id.start_title);
        newPhotoText = findViewById(R.id.new_photo_txt);
        creationsText = findViewById(R.id.creations_txt);
        privacyText = findViewById(R.id.privacy_txt);

        Typeface mediumFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");
        titleText.setTypeface(mediumFont);
        newPhotoText.setTypeface(regularFont);
        creationsText.setTypeface(regularFont);
        privacyText.setTypeface(regularFont);

        newPhotoButton = findViewById(R.id.new_photo_btn);
        creationsButton = findViewById(R.id.creations_btn);
        privacyButton = findViewById(R.id.privacy_btn);

        newPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequestCode);
            }
        });
        creationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, CreationActivitry.class));
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            try {
                File picked = AppDelegateImpl.utils.fileFromUri(this, data.getData());
                bitmap = AppDelegateImpl.utils.decodeSampledBitmap(picked, 640, 480);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            BitmapHolder.bitmap = bitmap;
            startActivity(new Intent(this, EraserActivity.class));
        }
    }
}
