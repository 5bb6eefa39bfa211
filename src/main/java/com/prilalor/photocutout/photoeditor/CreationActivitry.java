/*
 * Shows every entry of a fixed folder on external storage as a swipeable page and lets the user
 * share, delete or leave, with a bottom banner ad requested when the network is up. The imagePaths
 * list is filled once in onCreate and handed to the pager adapter; the delete handler then removes
 * entries from that same list and calls refresh, so the pager and the list stay in step only if
 * the adapter keeps using that list. When the list is empty, an empty-list message replaces the
 * controls.
 */
package com.prilalor.photocutout.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import unnamed.PhotoPagerAdapter;
import unnamed.AdsManager;

public class CreationActivitry extends Activity {
	public AdsManager adHelper;
	public BannerView bannerView;
	public TextView tvk, tv, top, emptyList;
	public ImageView deleteBtn, shareBtn, backBtn, homeBtn;
	/**
	 * Built when the activity object is constructed, before onCreate runs, so the folder path is
	 * fixed for the activity's lifetime.
	 */
	public File photoDirectory = new File(Environment.getExternalStorageDirectory(), "GardenPhotoFrames");
	public File[] imageFiles;
	public PhotoPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	/**
	 * Page order follows the order listFiles returned, which the platform does not sort.
	 */
	public ArrayList<String> imagePaths = new ArrayList<>();
	public LinearLayout controlsLayout;
	public View divider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_creation_activitry);


		LinearLayout adBannerLayout = findViewById(R.id.bottom_banner);
		final FrameLayout adContainer = findViewById(R.id.ad_container);
		bannerView = findViewById(R.id.appnext_banner_view);
		adHelper = new AdsManager(this);
		// With no network the banner is never requested and its container keeps whatever the
		// layout gives it.
		if (adHelper.isNetworkAvailable())
			adHelper.loadBanner(bannerView, adContainer, adBannerLayout);

		deleteBtn = findViewById(R.id.imgDelete);
		shareBtn = findViewById(R.id.imgShare);
		backBtn = findViewById(R.id.imgBack);
		tv = findViewById(R.id.textView2);
		top = findViewById(R.id.TextView1);
		tvk = findViewById(R.id.tvcard);
		emptyList = findViewById(R.id.tvEmpltyList);





		controlsLayout = findViewById(R.id.controler);
		divider = findViewById(R.id.dividerControl);
		// Controls start visible and are hidden again below only when no paths were found.
		controlsLayout.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);

		Typeface mediumFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Medium.otf");
		Typeface regularFont = Typeface.createFromAsset(getAssets(), "font/Poppins-Regular.otf");
		top.setTypeface(mediumFont);
		tv.setTypeface(regularFont);
		tvk.setTypeface(regularFont);
		homeBtn = findViewById(R.id.imgHome);


		viewPager = findViewById(R.id.viewpager);
		if (photoDirectory.isDirectory()) {
			// listFiles returns null on an I/O error even for a directory, which leaves the list
			// empty; every entry, subfolders included, becomes a page.
			imageFiles = photoDirectory.listFiles();
			for (int i = 0; imageFiles != null && i < imageFiles.length; i++) {
				imagePaths.add(imageFiles[i].getAbsolutePath());
			}
		}
		if (imagePaths.size() == 0) {
			emptyList.setVisibility(View.VISIBLE);
			controlsLayout.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);

		}

		// The adapter is attached even when the list is empty, so the pager shows no pages.
		pagerAdapter = new PhotoPagerAdapter(CreationActivitry.this, imagePaths);
		viewPager.setAdapter(pagerAdapter);


		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				viewPager.getCurrentItem();
				// The path is read at the pager's current index, so share always acts on the page
				// on screen.
				Bitmap icon = BitmapFactory.decodeFile(imagePaths.get(viewPager.getCurrentItem()));
				// Shows the zero-based index of the current page.
				Toast.makeText(CreationActivitry.this,viewPager.getCurrentItem()+"",Toast.LENGTH_SHORT).show();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");

				// insertImage copies the bitmap into the shared media store under "title", so each
				// share adds a new gallery entry. It returns null when the insert or the image fails.
				String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);
				if (insertedUrl == null) {
					Toast.makeText(CreationActivitry.this, "Image can't be shared", Toast.LENGTH_SHORT).show();
					return;
				}
				Uri bmpUri = Uri.parse(insertedUrl);
				share.putExtra(Intent.EXTRA_STREAM, bmpUri);
				startActivity(Intent.createChooser(share, "share image using"));
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Show an interstitial ad on roughly one in four taps
				Random randomInt=new Random();
				// nextInt(4) returns 0 to 3, so only the value 3 triggers the ad.
				int ran = randomInt.nextInt(4);
				if (ran==3)
				{
					// Any exception from loading or showing the ad is printed and the delete below
					// still runs.
					try {
						Interstitial interstitial = new Interstitial(CreationActivitry.this, SpleshScreenActivity.appnextPlacementId);
						interstitial.loadAd();
						interstitial.showAd();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// This check keeps the get and remove calls below from running on an empty list.
				if (imagePaths.size() == 0) {
					Toast.makeText(CreationActivitry.this, "Image Not Pesent", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CreationActivitry.this, "Delete", Toast.LENGTH_SHORT).show();
					File fdelete = new File(imagePaths.get(viewPager.getCurrentItem()));
					// The result of delete is not checked, so the path leaves the list whether or
					// not the file was removed.
					fdelete.delete();


					// Removes by index, matching the file just deleted.
					imagePaths.remove(viewPager.getCurrentItem());
					pagerAdapter.refresh();
					if (imagePaths.size() >0) {
						// Example: with paths A, B, C on page 0, deleting A leaves B, C; if the
						// index read after refresh is still 0, the pager moves to page 1 and shows
						// C.
						if (viewPager.getCurrentItem() == 0) {
							pagerAdapter.refresh();
							viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
						} else {
							pagerAdapter.refresh();
							viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
						}
					} else {

						// Once the last image is deleted there is nothing to show, so the screen
						// closes.
						onBackPressed();
						finish();


					}



				}
			}
		});
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// StartActivity is launched on top and this activity is not finished.
				Intent home = new Intent(CreationActivitry.this, StartActivity.class);
				startActivity(home);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates to the system back behaviour, as the delete handler does when the list
				// empties.
				onBackPressed();
			}
		});

	}

	@Override
	public void onDestroy() {

		// Only calls the base implementation; no resources held here are released.
		super.onDestroy();
	}

}
