/*
 * Runs the home screen: it loads banner and interstitial ads, asks for any missing permissions,
 * and opens a feature screen for each tapped tile. Every tap first calls showInterstitialAd, then
 * starts the matching activity. Some targets get an extra, or a flag in AppConstant, that tells a
 * shared screen which mode to use. Ad objects are built in initAds before the layout is set and
 * are reused by onCreate, onClick and onResume. Back needs two presses within three seconds to
 * close.
 */
package com.norvefen.wpfp183;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.norvefen.wpfp183.Famous_Emoji.FamousPeople_Emoji_Quote;
import com.norvefen.wpfp183.Gallery_Files.Act_GalleryPhotoSelectActivity;
import com.norvefen.wpfp183.Quote_Background.Act_QuoteBackground;
import com.norvefen.wpfp183.Quotes_Files.Act_Quotes;
import com.norvefen.wpfp183.Your_Snaps.Act_YourSnapsImages;
import com.norvefen.wpfp183.utils.AppConstant;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Button yourSnapsButton;
    ImageView photosImage, quotesImage, manageQuotesImage, famousImage, gridImage, emojisImage;
    AdView mainAdView;
    AdRequest adRequest;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    /**
     * Each entry is checked on start, and only those not yet granted are requested together.
     */
    String[] permissions = new String[]{
            Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.WAKE_LOCK, Manifest.permission.BLUETOOTH,
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * True only during the three seconds after a first back press.
     */
    private Boolean backPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the banner's loadAd below, because adRequest is only built in initAds;
        // with the order swapped the banner would get null.
        initAds(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The result only decides a log line; screen setup goes on whether or not the request
        // dialog is shown.
        if (checkPermissions()) {
            Log.e("Permission Approve", "Check Permission");
        }
        // A builder with no checks enabled, so this installs an empty VM policy in place of any
        // earlier one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        MobileAds.initialize(getApplicationContext(), getString(R.string.App_id));
        mainAdView = (AdView) findViewById(R.id.main_adView);
        mainAdView.loadAd(adRequest);
        yourSnapsButton = (Button) findViewById(R.id.btn_your_snaps);
        photosImage = (ImageView) findViewById(R.id.img_photos);
        quotesImage = (ImageView) findViewById(R.id.img_quotes);
        manageQuotesImage = (ImageView) findViewById(R.id.img_manage_quotes);
        famousImage = (ImageView) findViewById(R.id.img_famous);
        gridImage = (ImageView) findViewById(R.id.img_grid);
        emojisImage = (ImageView) findViewById(R.id.img_emojis);

        yourSnapsButton.setOnClickListener(this);
        photosImage.setOnClickListener(this);
        quotesImage.setOnClickListener(this);
        manageQuotesImage.setOnClickListener(this);
        famousImage.setOnClickListener(this);
        gridImage.setOnClickListener(this);
        emojisImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs before navigation, so every tile tap either shows a loaded interstitial or starts
        // loading one.
        showInterstitialAd();
        switch (v.getId()) {
            case R.id.btn_your_snaps:
                Intent yourSnapsInt = new Intent(MainActivity.this, Act_YourSnapsImages.class);
                startActivity(yourSnapsInt);
                break;
            case R.id.img_photos:
                startActivity(new Intent(MainActivity.this, Act_GalleryPhotoSelectActivity.class));
                break;

            // Quotes and grid open the same activity and differ only by AppConstant.isGridCollage:
            // false here, true for grid. It must be set before startActivity.
            case R.id.img_quotes:
                AppConstant.isGridCollage = false;
                startActivity(new Intent(MainActivity.this, Act_QuoteBackground.class));
                break;
            case R.id.img_manage_quotes:
                Intent quote = new Intent(MainActivity.this, Act_Quotes.class);
                quote.putExtra("Title", "Manage Quotes");
                startActivity(quote);
                break;
            case R.id.img_famous:
                // Famous and emoji open one activity, told apart only by the ForActivity extra.
                Intent famous = new Intent(MainActivity.this, FamousPeople_Emoji_Quote.class);
                famous.putExtra("ForActivity", "FamousPeople");
                startActivity(famous);
                break;
            case R.id.img_grid:
                AppConstant.isGridCollage = true;
                startActivity(new Intent(MainActivity.this, Act_QuoteBackground.class));
                break;
            case R.id.img_emojis:
                Intent emoji = new Intent(MainActivity.this, FamousPeople_Emoji_Quote.class);
                emoji.putExtra("ForActivity", "Emoji");
                startActivity(emoji);
                break;
        }
    }

    private void initAds(Bundle savedInstanceState) {
        // StartApp is initialised before its ad object is made and the offerwall is preloaded; the
        // splash ad is then turned off.
        StartAppAd.init(this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        // Start Apps Init
        StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));
        StartAppAd.disableSplash();

        // Admob ads
        adRequest = new AdRequest.Builder().build();

        // Built on the application context and loaded at once, so an ad may be ready by the first
        // tap.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial)); // Interstitial Id
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd() {
        // A ready ad is shown; only without one is the next loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it asks for
     * just the missing ones under request code 10 and returns false without waiting for the
     * answer. With all granted the list stays empty and no dialog appears.
     */
    private boolean checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    10);// 10 can be any integer
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // startAppAd is set in initAds during onCreate, which always runs before onResume, so it
        // is not null here.
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        // A second press within the window closes the activity. The first press shows a hint, sets
        // the flag and posts a reset 3000 ms later on this thread's looper, so a second press at 1
        // s exits but one at 4 s only shows the hint again.
        if (backPressedOnce) {
            finish();
        } else {
            Toast.makeText(this, Html.fromHtml("Press <big><b>BACK</b></big> again to Exit."), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        }
    }
}
