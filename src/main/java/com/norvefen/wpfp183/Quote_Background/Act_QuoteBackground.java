/*
 * Lets the user pick one of eight categories, then an image from that category, and sends the
 * choice on to a collage screen or to the image editor. A category tap in onClick loads a
 * TypedArray of drawables into imageResources and swaps the category layout for the grid. The
 * grid's item listener then reads that same array by position. Back and the home button undo the
 * swap before they leave the screen. In editor mode the chosen image travels through the shared
 * AppConstant fields selectedImageId and selectedImagePath. In collage mode the frame id goes as
 * the img_id extra, and the finished collage path comes back through onActivityResult.
 */
package com.norvefen.wpfp183.Quote_Background;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.Photo_Grid.GridCollageFrameOne;
import com.norvefen.wpfp183.Photo_Grid.GridCollageFrameThree;
import com.norvefen.wpfp183.Photo_Grid.GridCollageFrameTwo;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.AppLog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Shows a category list first, then a grid of the picked category's images. AppConstant.isGridCollage
 * selects the flow: frame arrays that open a collage screen, or image arrays that open the image
 * editor.
 */
public class Act_QuoteBackground extends AppCompatActivity implements View.OnClickListener {


    /**
     * Container of the category buttons. It is shown at start and whenever the grid is dismissed,
     * and it and gridImagesLayout are switched together so only one of them is visible.
     */
    LinearLayout categoriesLayout;
    LinearLayout birthdayLayout, weddingLayout, vacationLayout, loveLayout, friendLayout, familyLayout,
            famousLayout, funnyLayout;
    LinearLayout gridImagesLayout;
    GridView gridView;
    AdView adView;
    AdRequest adRequest;
    private StartAppAd startAppAd;
    /**
     * Holds the array for the last tapped category and stays null until onClick runs. The grid
     * listener can only fire after onClick has set an adapter, so the listener finds it assigned.
     * It is not cleared when the grid is dismissed, and the next category tap replaces it.
     */
    TypedArray imageResources = null;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAds must run before the banner loads below, because it builds the adRequest that
        // loadAd is given. It also creates startAppAd, which onResume uses.
        initAds(savedInstanceState);
        setContentView(R.layout.activity_act_quote_background);

        adView = (AdView) findViewById(R.id.quote_bk_adView);
        adView.loadAd(adRequest);

        categoriesLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_categories);
        birthdayLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_birthday);
        weddingLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_wedding);
        vacationLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_vacation);
        loveLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_love);
        friendLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_friend);
        familyLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_family);
        famousLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_famous);
        funnyLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_funny);
        gridImagesLayout = (LinearLayout) findViewById(R.id.quote_bk_layout_grid_images);
        gridView = (GridView) findViewById(R.id.quote_bk_gridview);

        birthdayLayout.setOnClickListener(this);
        weddingLayout.setOnClickListener(this);
        vacationLayout.setOnClickListener(this);
        loveLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        familyLayout.setOnClickListener(this);
        famousLayout.setOnClickListener(this);
        funnyLayout.setOnClickListener(this);

        // Start on the category list. The grid appears only once a category with at least one
        // image has been tapped.
        categoriesLayout.setVisibility(View.VISIBLE);
        gridImagesLayout.setVisibility(View.GONE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (AppConstant.isGridCollage) {

                    // Frame positions pick the collage screen in groups of three: 0 to 2 open
                    // GridCollageFrameOne, 3 to 5 open GridCollageFrameTwo and 6 to 8 open
                    // GridCollageFrameThree. For example, position 4 opens GridCollageFrameTwo
                    // with the id of the fifth frame. A position above 8 matches no branch, and
                    // the tap does nothing.
                    if (position >= 0 && position <= 2) {


                        Intent intent = new Intent(Act_QuoteBackground.this, GridCollageFrameOne.class);
                        // If the entry at this position is not a resource, R.drawable.black is
                        // sent as the img_id instead.
                        intent.putExtra("img_id", imageResources.getResourceId(position, R.drawable.black));
                        // gridCollageRequest is the request code that onActivityResult checks before it
                        // reads the collage path.
                        startActivityForResult(intent, AppConstant.gridCollageRequest);

                    } else if (position >= 3 && position <= 5) {


                        Intent intent = new Intent(Act_QuoteBackground.this, GridCollageFrameTwo.class);
                        intent.putExtra("img_id", imageResources.getResourceId(position, R.drawable.black));
                        startActivityForResult(intent, AppConstant.gridCollageRequest);

                    } else if (position >= 6 && position <= 8) {


                        Intent intent = new Intent(Act_QuoteBackground.this, GridCollageFrameThree.class);
                        intent.putExtra("img_id", imageResources.getResourceId(position, R.drawable.black));
                        startActivityForResult(intent, AppConstant.gridCollageRequest);

                    }
                } else {

                    // Clears any collage path left from an earlier result. The editor gets the
                    // image's resource id through selectedImageId instead, and that id is 0 when the
                    // entry is not a resource.
                    AppConstant.selectedImagePath = null;
                    Intent intent = new Intent(Act_QuoteBackground.this, Act_EditGalleryImage.class);
                    AppConstant.selectedImageId = imageResources.getResourceId(position, 0);
                    startActivity(intent);
                }
            }
        });

        // Resets the shared path on every launch. In collage mode it is set again only when a
        // collage result comes back.
        AppConstant.selectedImagePath = null;


        // Both flows use the same layout, so the title is the only thing on screen that shows
        // which flow is running.
        if (AppConstant.isGridCollage) {
            setTitle("Pick Grid Collage Style");
        } else {
            setTitle(getResources().getString(R.string.Act_QuoteBackground));
        }


    }


    @Override
    public void onClick(View v) {
        // Each category loads its frames array when isGridCollage is true and its images array
        // otherwise. Only the eight category layouts are registered with this listener, so one of
        // the cases always assigns imageResources.
        switch (v.getId()) {
            case R.id.quote_bk_layout_birthday:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.birthday_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.birthday_images);

                }
                break;
            case R.id.quote_bk_layout_wedding:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.wedding_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.wedding_images);
                }
                break;

            case R.id.quote_bk_layout_vacation:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.vacation_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.vacation_images);

                }
                break;


            case R.id.quote_bk_layout_love:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.love_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.love_images);

                }
                break;


            case R.id.quote_bk_layout_friend:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.friends_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.friends_images);

                }
                break;


            case R.id.quote_bk_layout_family:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.family_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.family_images);

                }
                break;


            case R.id.quote_bk_layout_famous:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.famous_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.famous_images);

                }
                break;


            case R.id.quote_bk_layout_funny:
                if (AppConstant.isGridCollage) {
                    imageResources = getResources().obtainTypedArray(R.array.funny_frames);
                } else {
                    imageResources = getResources().obtainTypedArray(R.array.funny_images);

                }
                break;
        }
        // An empty array, for example a category whose frames array has no entries, leaves the
        // category list in place and only shows the toast. Otherwise the grid gets a fresh adapter
        // over the new array and replaces the categories.
        if (imageResources.length() > 0) {
            gridView.setAdapter(new GridImageAdapter(this, imageResources));
            categoriesLayout.setVisibility(View.GONE);
            gridImagesLayout.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(getApplicationContext(), "Sorry images not available.", Toast.LENGTH_SHORT).show();
        }
    }


    /*
    * Get the image path of edited image.
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must equal gridCollageResult and the request code must equal gridCollageRequest before the
        // returned extras are read.
        if (resultCode == AppConstant.gridCollageResult) {
            if (requestCode == AppConstant.gridCollageRequest) {

                AppLog.log(getLocalClassName() + "OnActivityresult()", "requestCode: " + AppConstant.gridCollageRequest);
                AppLog.log(getLocalClassName() + "OnActivityresult()", "resultCode: " + AppConstant.gridCollageResult);
                /*
                * Received edited image path,
                * open the image editor with this image path.
                * */
                if (data.hasExtra("GridCollageFilePath")) {
                    // The path is stored in the shared field rather than an intent extra, so the
                    // editor reads it from AppConstant.
                    AppConstant.selectedImagePath = data.getStringExtra("GridCollageFilePath");
                    AppLog.log(getLocalClassName() + "OnActivityresult()", "IMAGE_EDIT_PATH: " + AppConstant.selectedImagePath);
                    // This screen finishes before the editor starts, so leaving the editor does
                    // not come back here. selectedImageId is cleared to 0, and the collage path
                    // travels in selectedImagePath.
                    finish();
                    AppConstant.selectedImageId = 0;
                    Intent intent = new Intent(Act_QuoteBackground.this, Act_EditGalleryImage.class);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The home button mirrors onBackPressed. From the grid it returns to the category
                // list, and it closes the screen only when the list is already showing.
                if (gridImagesLayout.getVisibility() == View.VISIBLE) {
                    categoriesLayout.setVisibility(View.VISIBLE);
                    gridImagesLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
        }
        // Returns true for every item, including ones not handled above, so the menu event is
        // always treated as consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first steps from the grid to the categories. The default back handling, which
        // closes the screen, runs only from the category list.
        if (gridImagesLayout.getVisibility() == View.VISIBLE) {
            categoriesLayout.setVisibility(View.VISIBLE);
            gridImagesLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Initializes StartApp with the app and developer ids from resources and preloads its
     * offerwall ad. It then builds one adRequest, which is used here for the AdMob interstitial
     * and again in onCreate for the banner.
     */
    private void initAds(Bundle savedInstanceState) {
        StartAppAd.init(this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));

        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to StartApp. startAppAd exists here because onCreate has already
        // called initAds.
        startAppAd.onResume();
    }


}
