/*
 * Shows the images in an app-named folder under the public DCIM directory as a grid, and opens a
 * tapped image in ShowYourSnap_Image by passing its absolute path as the "imgPath" extra. The path
 * list, the adapter and the choice between grid and empty-state layout are rebuilt on every
 * onResume, so a file deleted in the detail screen is gone on return. Ads are set up in onCreate
 * before the layout is inflated, and onResume forwards to the StartApp ad object that this setup
 * creates.
 */
package com.norvefen.wpfp183.Your_Snaps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.Quote_Background.GridImageAdapter;
import com.norvefen.wpfp183.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;

public class Act_YourSnapsImages extends AppCompatActivity {
	/**
	 * Absolute paths in folder-listing order; a grid position indexes straight into this list, so
	 * it is replaced together with the adapter.
	 */
	ArrayList<String> imagePaths;
	GridView gridView;
	LinearLayout noImagesLayout;
	AdView adView;
	AdRequest adRequest;
	private StartAppAd startAppAd;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupAds builds adRequest, which the banner loads a few lines below, so it must run
		// first.
		setupAds(savedInstanceState);
		setContentView(R.layout.activity_act__your_snaps_images);
		adView = (AdView) findViewById(R.id.yoursnaps_adView);
		adView.loadAd(adRequest);
		gridView = (GridView) findViewById(R.id.your_snaps_gridview);
		noImagesLayout = (LinearLayout) findViewById(R.id.your_snaps_layout_noimages);
		// imagePaths is only filled in loadImages from onResume, which runs before the grid can
		// show any item to tap.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(Act_YourSnapsImages.this,
						ShowYourSnap_Image.class);
				intent.putExtra("imgPath", imagePaths.get(position));
				startActivity(intent);
				System.out
						.println("Act_YourSnapsImages.mGridView.setOnItemClickListener Image File: "
								+ imagePaths.get(position));

			}
		});

	}

	private void loadImages() {
		File folder = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File imageDirectory = new File(folder,
				getResources().getString(R.string.app_name));
		imagePaths = new ArrayList<String>();
		// listFiles returns null when the path cannot be listed as a directory; each listFiles
		// call below reads the folder again.
		if (imageDirectory.exists() && imageDirectory.listFiles() != null) {
			System.out.println("Act_YourSnapsImages.java Image Folder exist");
			for (int i = 0; i < imageDirectory.listFiles().length; i++) {
				System.out.println("Image file Path: "
						+ imageDirectory.listFiles()[i]);
				imagePaths.add(imageDirectory.listFiles()[i].getAbsolutePath());
			}

		} else {
			// A missing folder is created here, and one that cannot be listed is left; the list
			// stays empty, so the placeholder is shown below.
			boolean isDirectoryCreated = imageDirectory.mkdir();
			if (isDirectoryCreated) {
				System.out.println("Act_YourSnapsImages.java Image Folder Created");
			} else {
				System.out
						.println("Act_YourSnapsImages.java Image Folder Could Not Created.");
			}

		}

		// A fresh adapter is built on every load; with an empty list the placeholder is shown and
		// the grid hidden instead.
		if (imagePaths.size() > 0) {
			gridView.setAdapter(new GridImageAdapter(this, imagePaths));
			((GridImageAdapter) gridView.getAdapter()).notifyDataSetChanged();
			noImagesLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		} else {
			noImagesLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up files added or deleted while another
		// screen was in front.
		loadImages();
		startAppAd.onResume();
	}




	private void setupAds(Bundle savedInstanceState) {
		StartAppAd.init(this, getString(R.string.startapp_app_id),
				getString(R.string.startapp_dev_id));
		startAppAd = new StartAppAd(Act_YourSnapsImages.this);

		// Preload the Offerwall ad
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

		StartAppSDK.init(this, getString(R.string.startapp_app_id),
				String.valueOf(true));

		// The same request serves the banner in onCreate and the interstitial below.
		adRequest = new AdRequest.Builder().build();

		// Admob interstitial ad
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd
				.setAdUnitId(getResources().getString(R.string.admob_interstial));
		interstitialAd.loadAd(adRequest);

	}

}
