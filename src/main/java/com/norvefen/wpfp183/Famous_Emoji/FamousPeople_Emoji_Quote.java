/*
 * Shows a grid of bundled images, either famous-people pictures or emoji chosen by the ForActivity
 * intent extra, and opens the image editor on the one tapped. The tapped drawable's resource id is
 * handed over through AppConstant.selectedImageId rather than through the intent, with
 * selectedImagePath cleared. StartApp and AdMob ads are set up before the layout, and the banner
 * reuses the AdRequest built there.
 */
package com.norvefen.wpfp183.Famous_Emoji;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.Quote_Background.GridImageAdapter;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FamousPeople_Emoji_Quote extends AppCompatActivity {

    GridView gridView;
    TypedArray images = null;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before adView.loadAd below, which uses the adRequest built here.
        setupAds(savedInstanceState);

        setContentView(R.layout.activity_famous_people_emoji_quote);

        adView = (AdView) findViewById(R.id.famous_people_emoji_adView);
        adView.loadAd(adRequest);
        gridView = (GridView) findViewById(R.id.famous_people_quote_gridview);
        // Unrecognised values fall back to the famous-people array; with no extra at all, images
        // stays null.
        if (getIntent().hasExtra("ForActivity")) {
            if (getIntent().getStringExtra("ForActivity").equalsIgnoreCase("FamousPeople")) {
                images = getResources().obtainTypedArray(R.array.famous_people_images);
            } else if (getIntent().getStringExtra("ForActivity").equalsIgnoreCase("Emoji")) {

                images = getResources().obtainTypedArray(R.array.emoji_images);
            } else {
                images = getResources().obtainTypedArray(R.array.famous_people_images);

            }
        }

        gridView.setAdapter(new GridImageAdapter(this, images));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Clears the file path the gallery screen puts in selectedImagePath, so only the
                // resource id chosen here is passed on.
                AppConstant.selectedImagePath = null;
                Intent intent = new Intent(FamousPeople_Emoji_Quote.this, Act_EditGalleryImage.class);
                // position indexes the same TypedArray the adapter shows, and 0 is returned if
                // that entry is not a resource.
                AppConstant.selectedImageId = images.getResourceId(position, 0);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startAppAd already exists here because setupAds creates it during onCreate.
        startAppAd.onResume();
    }

    private void setupAds(Bundle savedInstanceState) {
        StartAppAd.init(this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));

        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
        interstitialAd.loadAd(adRequest);
    }
}
