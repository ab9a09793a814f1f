/*
 * A photo-frame editor screen: the caller's frame drawable is shown behind main_img, the user
 * fills the iv_1 photo view from the gallery or the camera, then places it by drag, pinch zoom and
 * fixed-step rotate buttons. Every placement edit goes through one shared Matrix, imageMatrix,
 * applied to the photo view; gestures snapshot it into savedMatrix and rebuild from that snapshot
 * on each move. Save and share render the whole collage layout to a PNG under DCIM. The
 * back-confirmation dialog hands that file's path to the caller before finishing. Ads are set up
 * in onCreate before the layout is inflated.
 */
package com.norvefen.wpfp183.Photo_Grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.AppLog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Acts as its own touch listener, but it is only registered on the photo view once a picture has
 * been loaded, so gestures do nothing on an empty frame.
 */
public class GridCollageFrameOne extends AppCompatActivity implements OnTouchListener {

    /**
     * Drawable resource id of the frame, read from the "img_id" extra; it is 0 when the extra is
     * absent.
     */
    int imageId;
    ImageView mainImage;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;
    /* Touch event stuff */
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot of imageMatrix taken when a gesture starts; each move rebuilds imageMatrix from it
     * rather than from the previous move.
     */
    Matrix savedMatrix = new Matrix();
    RelativeLayout collageLayout;
    File photoFile;
    String fileName;
    AdView adView;
    AdRequest adRequest;
    /**
     * Gesture state read by onTouch: 0 is none, 1 is a one-finger drag, 2 is a two-finger zoom.
     */
    int touchMode = 0; // Default
    ImageView shareButton;
    /**
     * Screen position of the first finger at ACTION_DOWN, the origin for drag offsets.
     */
    PointF startPoint = new PointF();
    /**
     * Centre between the two fingers when zoom starts, used as the fixed pivot for scaling.
     */
    PointF midPoint = new PointF();
    /**
     * Finger spacing at the start of a zoom; the scale on each move is the current spacing divided
     * by this.
     */
    float oldDistance = 1f;
    private ImageView photoView;
    /**
     * Full decoded gallery image; only a copy of it is shown in the photo view.
     */
    private Bitmap bitmap;
    ImageView pictureButton;
    ImageView cameraButton;
    ImageView rotateLeftButton;
    ImageView rotateRightButton;
    ImageView saveButton;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before adView.loadAd below, because it builds adRequest; with the order swapped
        // the banner would receive a null request.
        this.initAds(savedInstanceState);
        this.setContentView(R.layout.activity_grid_collage_frame_one);
        this.adView = (AdView) this.findViewById(R.id.gridframeone_adView);
        this.adView.loadAd(this.adRequest);
        this.imageId = this.getIntent().getIntExtra("img_id", 0);
        this.mainImage = (ImageView) this.findViewById(R.id.main_img);
        try {
            // An invalid id makes setBackgroundResource throw, and the catch keeps the screen open
            // without a frame. Id 0 clears the background.
            this.mainImage.setBackgroundResource(this.imageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.photoView = (ImageView) this.findViewById(R.id.iv_1);
        this.collageLayout = (RelativeLayout) this.findViewById(R.id.ll2);
        this.pictureButton = (ImageView) this.findViewById(R.id.iv_btn_picture);
        this.cameraButton = (ImageView) this.findViewById(R.id.iv_btn_camera);
        this.shareButton = (ImageView) this.findViewById(R.id.iv_btn_share);
        this.saveButton = (ImageView) this.findViewById(R.id.iv_btn_save);

        this.rotateLeftButton = (ImageView) this.findViewById(R.id.iv_rotate_left);
        this.rotateRightButton = (ImageView) this.findViewById(R.id.iv_rotate_right);

        // Tapping the empty photo area and the picture button both start the same gallery pick
        // with request code 0, handled in onActivityResult.
        this.photoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
            }

        });

        this.rotateLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates 12 degrees about the view's centre and composes onto the current matrix,
                // so taps add up and later drags start from the rotated state.
                GridCollageFrameOne.this.imageMatrix.postRotate(12, GridCollageFrameOne.this.photoView.getMeasuredWidth() / 2, GridCollageFrameOne.this.photoView.getMeasuredHeight() / 2);
                GridCollageFrameOne.this.photoView.setImageMatrix(GridCollageFrameOne.this.imageMatrix);
            }
        });

        this.rotateRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pivot as the left button, opposite direction, so one tap of each cancels
                // out.
                GridCollageFrameOne.this.imageMatrix.postRotate(-12, GridCollageFrameOne.this.photoView.getMeasuredWidth() / 2, GridCollageFrameOne.this.photoView.getMeasuredHeight() / 2);
                GridCollageFrameOne.this.photoView.setImageMatrix(GridCollageFrameOne.this.imageMatrix);
            }

        });

        this.pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        });

        this.cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent camera = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes its photo to a fixed temp.jpg at the external storage
                // root, which the request-code-11 branch searches for by that name.
                final File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(camera, 11);
            }
        });

        this.shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only after a fresh capture; if the write failed, captureImage leaves
                // photoFile null and no share chooser opens.
                GridCollageFrameOne.this.captureImage();

                if (GridCollageFrameOne.this.photoFile != null) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    final Uri screenshotUri = Uri.fromFile(GridCollageFrameOne.this.photoFile);

                    shareIntent.setType("image/*");

                    shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                    GridCollageFrameOne.this.startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            }
        });

        this.saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap writes a new timestamped PNG and sets photoFile, which the back dialog
                // later returns to the caller.
                GridCollageFrameOne.this.captureImage();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        System.out
                .println(this.getLocalClassName()
                        + "onActivityResult: requestCode: "
                        + requestCode);
        System.out.println(this.getLocalClassName()
                + "onActivityResult: resultCode: "
                + resultCode);

        // Column order matters: the code below reads index 1 as height and index 2 as width.
        final String[] filePathColumn = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};

        switch (requestCode) {
            case 0:
                if (requestCode == 0) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (imageReturnedIntent != null) {
                            // Clears the previous picture's bitmap reference before decoding the
                            // new one.
                            this.bitmap = null;
                            final Uri imageUri = imageReturnedIntent.getData();
                            final Cursor cursor = this.getContentResolver()
                                    .query(imageUri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                // Only the first row is read; a picked image URI is expected to
                                // match a single media record.
                                cursor.moveToFirst();

                                final String filePath = cursor.getString(cursor
                                        .getColumnIndex(filePathColumn[0]));
                                // Height and width come from the media database, not from the
                                // file, and decide whether to downsample.
                                final int imageHeight = cursor.getInt(1);
                                final int imageWidth = cursor.getInt(2);
                                cursor.close();
                                try {
                                    System.err.println("Image Path =====>"
                                            + filePath);
                                    System.out.println("Image Width=====>"
                                            + imageWidth);
                                    System.out
                                            .println("Image Height=====>"
                                                    + imageHeight);
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Halves the decode only when both sides exceed 1024, e.g.
                                    // 2048x1536 decodes as 1024x768, while 3000x900 decodes at
                                    // full size.
                                    if (imageWidth > 1024 && imageHeight > 1024) {
                                        options.inSampleSize = 2;
                                    }
                                    // This first decode only fills outWidth and outHeight for the
                                    // log lines; its bitmap is discarded, and the second call
                                    // produces the one kept.
                                    BitmapFactory.decodeFile(filePath, options);
                                    System.out
                                            .println("Image Width=====>"
                                                    + options.outWidth);
                                    System.out
                                            .println("Image Height=====>"
                                                    + options.outHeight);
                                    this.bitmap = BitmapFactory.decodeFile(filePath, options);

                                    Matrix m = new Matrix();
                                    // Copies the bitmap through an identity matrix, so the shown
                                    // image has the same size as the decoded one. The existing
                                    // imageMatrix is not reset, so a new picture keeps the
                                    // previous pan, zoom and rotation.
                                    final Bitmap bitmapCopy = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), m, true);
                                    this.photoView.setImageBitmap(bitmapCopy);
                                    // Registered only here and in the camera branch, after an
                                    // image exists to move.
                                    this.photoView.setOnTouchListener(this);


                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(
                                        this,
                                        "Sorry, image can not be loaded from resource."
                                                + " Please choose another picture.",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            case 11:
                if (requestCode == 11) {

                    // Starts as the storage root directory; if no temp.jpg is listed, f stays a
                    // directory, decoding it yields null, and the outer catch absorbs the
                    // resulting exception.
                    File f = new File(Environment.getExternalStorageDirectory().toString());
                    if (f.listFiles() != null) {
                        for (final File temp : f.listFiles()) {
                            Log.e(this.getClass().getName() + " onActivityResult()", "File Name: " + temp.getName());
                            if (temp.getName().equals("temp.jpg")) {
                                f = temp;
                                break;
                            }
                        }
                    }


                    // Any decode or display failure ends in the outer catch, leaving the photo
                    // view unchanged.
                    try {
                        final BitmapFactory.Options bitOptions = new BitmapFactory.Options();
                        final Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitOptions);
                        Log.i(this.getLocalClassName() + " onActivityResult", "Widht: " + bitmap.getWidth());
                        Log.i(this.getLocalClassName() + " onActivityResult", "Height: " + bitmap.getHeight());
                        final Matrix m = new Matrix();
                        final Bitmap bitmapCopy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        this.photoView.setImageBitmap(bitmapCopy);
                        this.photoView.setOnTouchListener(this);

                        final String path = Environment.getExternalStorageDirectory()
                                + File.separator
                                + "Phoenix" + File.separator + "default";
                        // The temp file can be deleted here because its pixels are already held in
                        // the in-memory bitmap.
                        f.delete();
                        OutputStream fOut = null;
                        // The camera image is also kept as a JPEG at quality 85, named by the
                        // current milliseconds, under the Phoenix/default folder. Parent folders
                        // are created first.
                        final File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                        file.getParentFile().mkdirs();

                        try {
                            fOut = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);

                            fOut.flush();
                            fOut.close();


                        } catch (final FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final ImageView view = (ImageView) v;
        if (v == this.photoView) {

            // Masking removes the pointer index bits, so a second finger's down and up events
            // match the POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // The snapshot and start point give every later move a fixed reference for the
                    // whole drag.
                    this.savedMatrix.set(this.imageMatrix);
                    this.startPoint.set(event.getX(), event.getY());
                    Log.d("Touch", "mode=DRAG");
                    this.touchMode = 1;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    this.oldDistance = this.getFingerDistance(event);
                    Log.d("Touch", "oldDist=" + this.oldDistance);
                    // Zoom starts only when the fingers are more than 10 pixels apart, which keeps
                    // oldDistance from being near zero in the scale division. Otherwise the mode
                    // stays as it was.
                    if (this.oldDistance > 10f) {
                        this.savedMatrix.set(this.imageMatrix);

                        // setting the scaling center(midPoint) of the
                        // matrix
                        this.setMidPoint(this.midPoint, event);

                        this.touchMode = 2;// for zooming
                        Log.d("Touch", "mode=ZOOM");
                    }
                    break;

                // Lifting any finger ends the gesture; a remaining finger does nothing until a
                // fresh ACTION_DOWN starts a new drag.
                case MotionEvent.ACTION_POINTER_UP:// a further finger lifted
                case MotionEvent.ACTION_UP:// last finger lifted

                    this.touchMode = 0;
                    Log.d("Touch", "mode=NONE");

                    break;

                case MotionEvent.ACTION_MOVE:
                    if (this.touchMode == 1) {

                        // Resetting to the snapshot and applying the total offset avoids
                        // accumulating per-move error; a finger down at (50,50) and now at (80,20)
                        // translates by (30,-30).
                        this.imageMatrix.set(this.savedMatrix);

                        // move the image by the displacement of the touch
                        // since the finger went down
                        this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);

                    } else if (this.touchMode == 2) {
                        final float newDist = this.getFingerDistance(event);
                        Log.d("Touch", "newDist=" + newDist);
                        if (newDist > 10f) {
                            this.imageMatrix.set(this.savedMatrix);

                            // Scaling the matrix to the scale of
                            // 'scale', ie the ratio of newDist and
                            // oldDistance.
                            // setting center of scaling
                            final float scale = newDist / this.oldDistance;
                            // For example, fingers 100 pixels apart at start and 150 now give
                            // scale 1.5, applied about the stored midpoint on top of the snapshot.
                            this.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);

                        }
                    }
                    break;
            }

            // Applied after every handled event, including down and up, which leave the matrix
            // unchanged.
            view.setImageMatrix(this.imageMatrix);
        }

        // Returning true claims the event stream, so the view keeps receiving the move and pointer
        // events that follow a down.
        return true;
    }

    // Get distance between two fingers. Used for Zoom/ Scale
    private float getFingerDistance(final MotionEvent event) {
        // Reads pointer indices 0 and 1, so it needs at least two fingers down; callers use it
        // only on a second-finger down or while in zoom mode. Fingers at (100,100) and (160,180)
        // give sqrt(3600+6400) = 100.
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the first two pointers into the given point instead of returning a new
     * object.
     */
    private void setMidPoint(final PointF point, final MotionEvent event) {
        final float x = event.getX(0) + event.getX(1);
        final float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Draws the whole collage layout, frame background and transformed photo, into a bitmap the
     * layout's current size and writes it as PNG under the DCIM folder. Sets fileName and
     * photoFile (null when the write fails), which sharing and the back confirmation read, and
     * returns the file name.
     */
    private String captureImage() {
        final Calendar now = Calendar.getInstance();
        // Uses the layout's current size, so it must run after layout; a width or height of 0
        // makes createBitmap throw. The layout's draw paints the frame background and the
        // transformed photo into this bitmap.
        final Bitmap collageBitmap = ThumbnailUtils.extractThumbnail(Bitmap.createBitmap(this.collageLayout.getWidth(), this.collageLayout.getHeight(), Bitmap.Config.ARGB_8888), this.collageLayout.getWidth(), this.collageLayout.getHeight());
        final Canvas canvas = new Canvas(collageBitmap);
        this.collageLayout.draw(canvas);
        File picsDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Images go into a subfolder of DCIM named after the app's name string, created if
        // missing.
        final File folder = new File(picsDir.getAbsolutePath(), "/" + this.getResources().getString(R.string.app_name) + "/");
        folder.mkdirs();

        this.fileName = "grid_collage_" + now.getTimeInMillis() + ".png";
        this.photoFile = new File(folder, this.fileName);

        final ContentValues values = new ContentValues();

        // The media record is inserted with the file path before the PNG bytes are written, and it
        // is not removed if the write below fails.
        values.put(MediaStore.Images.Media.DATA, this.photoFile.getAbsolutePath());

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                values);

        this.getContentResolver().notifyChange(
                Uri.parse("file://" + folder.getPath()), null);

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        try {
            final FileOutputStream out = new FileOutputStream(this.photoFile);
            collageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(GridCollageFrameOne.this, "Image Saved to " + folder.getPath(), Toast.LENGTH_SHORT).show();
        } catch (final Exception e) {
            e.printStackTrace();
            this.photoFile = null;
            Toast.makeText(GridCollageFrameOne.this, "Oh Sorry! Image can not be saved, please try after some time.", Toast.LENGTH_SHORT).show();
            // The file name is still returned on failure; callers check photoFile for null to tell
            // success from failure.
            return this.fileName;
        }

        AppLog.log(this.getLocalClassName() + " captureImage()", "File path: " + this.photoFile.getAbsolutePath());
        return this.fileName;

    }

    public void showAlert(final String title, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title and message are wrapped in HTML font tags for colour, so any markup in either
        // string is also interpreted.
        builder.setTitle(Html.fromHtml("<font color='#FF7F27'>" + title
                + "</font>"));
        builder.setMessage(Html.fromHtml(
                "<font color='#000000'>" + message + "</font>"))
                .setCancelable(true)
                .setIcon(R.drawable.ic_launcher)
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                // photoFile is non-null only after a successful save or share in
                                // this session. Otherwise the screen finishes with no result set.
                                if (GridCollageFrameOne.this.photoFile != null) {
                                    final Intent intent = new Intent();
                                    intent.putExtra("GridCollageFilePath", GridCollageFrameOne.this.photoFile.getPath());
                                    // The result code is AppConstant.gridCollageResult, and the caller reads
                                    // the path from the "GridCollageFilePath" extra.
                                    GridCollageFrameOne.this.setResult(AppConstant.gridCollageResult, intent);
                                    AppLog.log(GridCollageFrameOne.this.getLocalClassName() + " show_alert_back()", "File path: " + GridCollageFrameOne.this.photoFile.getPath());
                                }
                                GridCollageFrameOne.this.finish();

                            }
                        });
        final AlertDialog alert = builder.create();
        // Back presses and outside touches do not dismiss the dialog; only No or Yes close it.
        alert.setCancelable(false);
        alert.show();
        // Both buttons get red text.
        final Button yesButton = alert
                .getButton(DialogInterface.BUTTON_POSITIVE);
        final Button noButton = alert
                .getButton(DialogInterface.BUTTON_NEGATIVE);

        // getButton is called after show, since the buttons exist only once the dialog has been
        // shown; the null checks cover a missing button.
        if (yesButton != null) {
            yesButton.setTextColor(Color.RED);
        }

        if (noButton != null) {
            noButton.setTextColor(Color.RED);
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home button leaves at once, without the confirmation dialog or a result.
        // Every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; the Yes handler returns the last saved collage, if
        // there is one.
        this.showAlert("Confirmation", "Are you sure want to discard Photo Frame & Collage Editor?");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on startAppAd having been created by initAds during onCreate, which runs before
        // any onResume.
        this.startAppAd.onResume();
    }

    private void initAds(final Bundle savedInstanceState) {
        // The StartApp app and developer ids come from string resources. An offerwall ad is loaded
        // in advance, then the SDK is initialised.
        StartAppAd.init(this, this.getString(R.string.startapp_app_id), this.getString(R.string.startapp_dev_id));
        this.startAppAd = new StartAppAd(this);
        this.startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

        StartAppSDK.init(this, this.getString(R.string.startapp_app_id), String.valueOf(true));

        // Build the ad request.
        this.adRequest = new AdRequest.Builder().build();


        // Create the interstitial.
        this.interstitialAd = new InterstitialAd(this.getApplicationContext());
        // The interstitial is created with the application context and loaded with the shared
        // adRequest. It is not shown anywhere in this activity.
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_interstial));

        // Begin loading your interstitial.
        this.interstitialAd.loadAd(this.adRequest);
    }


}
