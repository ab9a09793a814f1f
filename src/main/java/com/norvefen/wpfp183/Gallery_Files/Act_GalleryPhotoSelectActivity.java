/*
 * Lets the user pick a photo from the device's images, grouped by folder, with a horizontal folder
 * list above a grid of the chosen folder's images. On first start, loadImages queries MediaStore
 * on a background thread and groups the rows with AppLog.groupByFolder. It then hands the results
 * back to the UI thread, where showFolder(0) fills the grid and handler message 2 dismisses the
 * progress dialog and attaches both adapters. Tapping a folder in FolderAdapter calls showFolder,
 * and tapping an image puts its path in AppConstant.selectedImagePath and opens the editor.
 */
package com.norvefen.wpfp183.Gallery_Files;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.Gallery_Files.model.GalleryItem;
import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.AppLog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class Act_GalleryPhotoSelectActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private GridView imageGrid;
    private HListView folderList;

    private FolderAdapter folderAdapter;
    private ImageFileAdapter imageAdapter;

    private ArrayList<GalleryItem> folders;

    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    AdView adView;
    ArrayList<String> imagePaths;

    /**
     * True until the first load starts, so later onStart calls do not query again.
     */
    boolean needsLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before adView.loadAd, which uses the adRequest built there.
        setupAds(savedInstanceState);
        setContentView(R.layout.activity_gallery_photosselect);
        adView = (AdView) findViewById(R.id.gallery_adView);
        adView.loadAd(adRequest);
        imageGrid = (GridView) findViewById(R.id.gridview);
        folderList = (HListView) findViewById(R.id.photos_list_directories);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Intent i = new Intent(Act_GalleryPhotoSelectActivity.this, Act_EditGalleryImage.class);
                // position indexes the folder currently shown. selectedImageId is reset to 0 because
                // a file path is being passed.
                AppConstant.selectedImagePath = imagePaths.get(position);
                AppConstant.selectedImageId = 0;
                startActivity(i);
            }
        });
    }

    /**
     * Created with the activity on the UI thread, so its messages run there. Every message first
     * dismisses any progress dialog. what 0 reloads, 1 reattaches the grid adapter, and 2 attaches
     * both the grid and folder adapters.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            switch (msg.what) {
                case 0:
                    loadImages();
                    break;
                case 1:
                    imageGrid.setAdapter(imageAdapter);
                    break;
                case 2:
                    imageGrid.setAdapter(imageAdapter);
                    folderList.setAdapter(folderAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    private void loadImages() {
        // Cleared before the thread starts, so an onStart during loading does not start a second
        // query.
        needsLoad = false;
        progressDialog = ProgressDialog.show(Act_GalleryPhotoSelectActivity.this,
                "Show Images", "Get Images ... ...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] projection = {MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID};
                // DATA gives each image's file path, and rows come newest first by DATE_TAKEN.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");

                // folders and folderAdapter are written on this worker thread and read on the UI
                // thread only after the posts below.
                folders = AppLog.groupByFolder(cursor);

                folderAdapter = new FolderAdapter(Act_GalleryPhotoSelectActivity.this, folders);
                // Posted to the main looper before message 2, so showFolder(0) builds imageAdapter
                // before the handler attaches the adapters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the first folder by default; a device with no images has none.
                        if (folders.size() > 0) {
                            showFolder(0);
                        }
                    }
                });
                handler.sendEmptyMessage(2);
            }
        }).start();

    }

    // show images in selected folder
    public void showFolder(int position) {
        // This must run on the UI thread because it replaces the grid adapter; FolderAdapter
        // clicks call it too.
        Object[] tag = folders.get(position).imagePaths.toArray();
        imagePaths = new ArrayList<String>();
        // Copies the paths into a new String list that the grid adapter and the click handler
        // share for this folder.
        for (Object obj : tag) {
            imagePaths.add((String) obj);
        }
        imageAdapter = new ImageFileAdapter(Act_GalleryPhotoSelectActivity.this, imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    protected void onStart() {
        Log.e("onStart", "onStart called: isStart: " + needsLoad);
        if (needsLoad) {
            loadImages();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            // Drops the shared image loader's in-memory bitmaps once the screen is hidden; the
            // disk cache is kept.
            if (imageAdapter != null)
                imageAdapter.clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing if the activity ends during loading, and nulls it so
        // the handler skips it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen, and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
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

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
