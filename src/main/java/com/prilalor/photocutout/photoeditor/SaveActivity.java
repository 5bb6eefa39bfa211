package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAdLayout;

import unnamed.AdsManager;

/**
 * Shows the image just saved by the editor (path in the "imagesave" extra) with a native ad below
 * it.
 */
public class SaveActivity extends Activity {

    public String imagePath;
    public ImageView savedImage, backButton, homeButton;
    public TextView titleText, backText, homeText;
    public AdsManager adsManager;
    public FrameLayout nativeContainer;
    public NativeAdLayout facebookLayout;
    public BannerView appnextBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);

        titleText = findViewById(R.id.save_title_txt);
        backText = findViewById(R.id.save_back_txt);
        homeText = findViewById(R.id.save_home_txt);
        Typeface mediumFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
        Typeface regularFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");
        titleText.setTypeface(mediumFont);
        backText.setTypeface(regularFont);
        homeText.setTypeface(regularFont);

        savedImage = findViewById(R.id.saved_image);
        imagePath = getIntent().getStringExtra("imagesave");
        if (imagePath != null) {
            savedImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }

        nativeContainer = findViewById(R.id.native_ad_container);
        facebookLayout = findViewById(R.id.facebook_native_layout);
        appnextBanner = findViewById(R.id.save_appnext_banner);
        adsManager = new AdsManager(this);
        adsManager.loadNative(nativeContainer, R.layout.admob_native_ad, appnextBanner, facebookLayout, R.layout.facebook_native_ad);

        backButton = findViewById(R.id.save_back_btn);
        homeButton = findViewById(R.id.save_home_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(SaveActivity.this, StartActivity.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });
    }
}
