/*
 * Builds a two-photo collage over a frame drawable. onCreate wires the slots and buttons, and each
 * gallery pick or camera capture goes out with a request code that onActivityResult maps back to a
 * slot. The loader for that slot decodes the picture, shows it and attaches this activity as the
 * slot's touch listener. onTouch and the rotate buttons edit the same per-slot matrices, and
 * isSelectedOne, set by the last touched slot, decides which slot the buttons act on.
 * saveCollageImage draws the layout to a PNG and records it in savedFile, which the share button
 * and the back dialog's Yes read afterwards.
 */
package com.norvefen.wpfp183.Photo_Grid;

import android.annotation.SuppressLint;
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
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * The two-photo frame: the frame from the "img_id" extra shows under slots iv_1 and iv_2. Each
 * slot is filled from the gallery (requests 0 and 1) or the camera (11 and 12), dragged, pinched
 * and rotated, and the collage is saved or shared as a PNG.
 */
public class GridCollageFrameTwo extends AppCompatActivity implements View.OnTouchListener {

	/**
	 * Request codes 0 and 11 fill photoViewOne, and 1 and 12 fill photoViewTwo; onTouch tells the
	 * slots apart by comparing the touched view with photoViewOne.
	 */
	private ImageView photoViewOne;
	private ImageView photoViewTwo;
	ImageView pictureButton;
	ImageView cameraButton;
	ImageView shareButton;
	ImageView saveButton;
	/**
	 * Each slot keeps a live matrix and a snapshot taken when a gesture starts, as in the other
	 * frames.
	 */
	Matrix matrixOne = new Matrix();
	/**
	 * Moves rebuild the live matrix from the snapshot rather than adding to it, so each
	 * translation or scale is measured from where the gesture began and does not compound across
	 * events.
	 */
	Matrix savedMatrixOne = new Matrix();
	Matrix matrixTwo = new Matrix();
	Matrix savedMatrixTwo = new Matrix();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * One touchMode serves both slots: ACTION_DOWN sets DRAG, a second finger more than 10 px from
	 * the first sets ZOOM, and any finger lifting sets NONE, so the finger left down after a pinch
	 * moves nothing until it is lifted and put down again.
	 */
	int touchMode = NONE;

	/**
	 * startPoint holds the first finger's position at ACTION_DOWN; midPoint and oldDist hold the
	 * centre and spacing of the first two fingers when zoom starts, so a pinch from 100 px to 150
	 * px scales by 1.5 about midPoint.
	 */
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	RelativeLayout collageLayout;
	ImageView rotateLeftButton;
	ImageView rotateRightButton;
	/**
	 * The rotate, picture and camera buttons act on slot one while this is true, else on slot two.
	 * Touching a slot makes it the target.
	 */
	boolean isSelectedOne = true;
	int imageId;
	String imageName;

	ImageView mainImage;
	AdView adView;
	AdRequest adRequest;

	/**
	 * savedFile stays null until the first save, is replaced by each later save and is set back to
	 * null when a write fails; the share button and the dialog's Yes both check it.
	 */
	File savedFile;

	private StartAppAd startAppAd;
	private InterstitialAd interstitialAd;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before adView.loadAd, because it builds the adRequest that the call uses.
		initAds(savedInstanceState);

		setContentView(R.layout.activity_grid_collage_frame_two);

		adView = (AdView) findViewById(R.id.gridframetwo_adView);
		adView.loadAd(adRequest);

		// With no extra the id is 0, which removes the frame view's background; an id that names
		// no drawable throws, and the catch below logs it so the screen still opens.
		imageId = getIntent().getIntExtra("img_id", 0);

		mainImage = (ImageView) findViewById(R.id.main_img);

		try {
			mainImage.setBackgroundResource(imageId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		photoViewOne = (ImageView) findViewById(R.id.iv_1);
		photoViewTwo = (ImageView) findViewById(R.id.iv_2);

		collageLayout = (RelativeLayout) findViewById(R.id.ll2);
		pictureButton = (ImageView) findViewById(R.id.iv_btn_picture);
		cameraButton = (ImageView) findViewById(R.id.iv_btn_camera);
		shareButton = (ImageView) findViewById(R.id.iv_btn_share);
		saveButton = (ImageView) findViewById(R.id.iv_btn_save);
		rotateLeftButton = (ImageView) findViewById(R.id.iv_rotate_left);
		rotateRightButton = (ImageView) findViewById(R.id.iv_rotate_right);

		// An empty slot opens the gallery for itself; its request code doubles as the slot index
		// that onActivityResult reads.
		photoViewOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickImage(0);
			}
		});

		photoViewTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickImage(1);
			}
		});

		// Positive degrees turn clockwise on screen because the view's y axis points down, so this
		// button turns the selected image 12 degrees clockwise and the other button turns it 12
		// degrees back.
		rotateLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rotateSelected(12);
			}
		});

		rotateRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rotateSelected(-12);
			}
		});

		// Unlike a slot click, this still works after a slot is loaded, replacing its image; the
		// target is whichever slot was touched last, which is slot one at start.
		pictureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickImage(isSelectedOne ? 0 : 1);
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to temp.jpg in the external storage root, where the result
				// handler looks for it.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, isSelectedOne ? 11 : 12);
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every share first writes a fresh collage file, which sets the savedFile that is
				// shared.
				saveCollageImage();

				// A failed write leaves savedFile null, so nothing is shared then.
				if (savedFile != null) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));

					startActivity(Intent.createChooser(share, "Share image using"));
				}
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveCollageImage();
			}
		});
	}

	private void pickImage(int requestCode) {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, requestCode);
	}

	/**
	 * The turn is composed after the slot's current drag and zoom and pivots on the view's centre,
	 * found by integer division: a 201 by 150 view turns about (100, 75). The turn persists
	 * because the next gesture snapshots this same matrix at ACTION_DOWN.
	 */
	private void rotateSelected(int degrees) {
		ImageView view = isSelectedOne ? photoViewOne : photoViewTwo;
		Matrix matrix = isSelectedOne ? matrixOne : matrixTwo;
		matrix.postRotate(degrees, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
		view.setImageMatrix(matrix);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		System.out.println(getLocalClassName() + "onActivityResult: requestCode: " + requestCode);
		System.out.println(getLocalClassName() + "onActivityResult: resultCode: " + resultCode);

		// The camera cases read only the request code, since the picture is written to the
		// EXTRA_OUTPUT file rather than returned in the intent.
		switch (requestCode) {
		case 0:
		case 1:
			if ((resultCode == RESULT_OK) && (null != data)) {
				loadGalleryImage(data.getData(), requestCode == 0 ? photoViewOne : photoViewTwo);
			}
			break;
		case 11:
		case 12:
			loadCameraImage(requestCode == 11 ? photoViewOne : photoViewTwo);
			break;
		}
	}

	/**
	 * Shows the picked MediaStore row's image in the slot, decoded at half size when both sides
	 * exceed 1024.
	 */
	private void loadGalleryImage(Uri selectedImage, ImageView slot) {
		// getInt(1) is taken as height and getInt(2) as width.
		String filePathColumn[] = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

		if (cursor == null) {
			Toast.makeText(GridCollageFrameTwo.this,
					"Sorry, image can not be loaded from resource. Please choose another picture.",
					Toast.LENGTH_LONG).show();
			return;
		}
		cursor.moveToFirst();
		String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
		int imageHeight = cursor.getInt(1);
		int imageWidth = cursor.getInt(2);
		cursor.close();

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Example: a 3000 by 2000 picture has both sides over 1024 and decodes at 1500 by
			// 1000; a 2000 by 800 one decodes at full size because its height is not over 1024.
			if (imageWidth > 1024 && imageHeight > 1024) {
				options.inSampleSize = 2;
			}
			// If the file cannot be decoded, bitmap is null and the next line throws; the catch
			// logs it and the slot keeps its previous picture.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			slot.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true));
			// Once this is attached the slot's click listener no longer fires, so the picture
			// button replaces a loaded image.
			slot.setOnTouchListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the camera's temp.jpg in the slot, then deletes it and keeps a JPEG copy under
	 * Phoenix/default.
	 */
	private void loadCameraImage(ImageView slot) {
		File outFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath(), new BitmapFactory.Options());
			slot.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), new Matrix(), true));
			slot.setOnTouchListener(this);

			// delete the temp file captured from mobile
			outFile.delete();
			// The copy is written from the decoded bitmap, so deleting temp.jpg first loses
			// nothing; it is re-encoded as JPEG at quality 85 and named by the current time in
			// milliseconds.
			File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
			myDir.mkdirs();
			OutputStream fout = new FileOutputStream(new File(myDir, System.currentTimeMillis() + ".jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		isSelectedOne = view == photoViewOne;
		Matrix matrix = isSelectedOne ? matrixOne : matrixTwo;
		Matrix savedMatrix = isSelectedOne ? savedMatrixOne : savedMatrixTwo;

		// Masking drops the pointer index bits, so a second or later finger going down or up
		// matches the POINTER cases whatever its index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			Log.d("Touch", "mode=DRAG");
			touchMode = DRAG;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			Log.d("Touch", "mode=NONE");
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// spacing and midPoint read pointers 0 and 1, so only the first two fingers steer a
			// pinch.
			oldDist = spacing(event);
			// Zoom only starts when the fingers are more than 10 px apart.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				touchMode = ZOOM;
				Log.d("Touch", "mode=ZOOM");
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				matrix.set(savedMatrix);
				// The offset is the total finger travel since ACTION_DOWN: down at (50, 50) and
				// now at (80, 40) shifts the snapshot by (30, -10).
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (touchMode == ZOOM) {
				float newDist = spacing(event);
				// Below 10 px the last scale stays; otherwise a newDist of 50 against an oldDist
				// of 100 halves the image about midPoint.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		view.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * For fingers at (0, 0) and (30, 40) the point is (15, 20), in the view's own coordinates,
	 * which postScale uses as the pivot.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Renders the collage layout as shown into a PNG under DCIM/<app_name>, leaves the file in
	 * savedFile (null when the write fails) and returns its name.
	 */
	private String saveCollageImage() {
		// The blank bitmap already has the layout's size, so the thumbnail keeps those dimensions;
		// drawing the layout onto it captures the layout as it looks now, slot transforms
		// included.
		Bitmap collageBitmap = ThumbnailUtils.extractThumbnail(Bitmap.createBitmap(collageLayout.getWidth(),
				collageLayout.getHeight(), Bitmap.Config.ARGB_8888), collageLayout.getWidth(), collageLayout.getHeight());
		Canvas canvas = new Canvas(collageBitmap);
		collageLayout.draw(canvas);

		File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File file = new File(dcimFolder.getAbsolutePath(), "/" + getResources().getString(R.string.app_name) + "/");
		file.mkdirs();

		// A millisecond timestamp in the name makes each save a new file rather than overwriting
		// the last one.
		imageName = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
		savedFile = new File(file, imageName);

		// The media store row for the path is inserted before the bytes are written.
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, savedFile.getAbsolutePath());
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		getContentResolver().notifyChange(Uri.parse("file://" + file.getPath()), null);

		try {
			OutputStream out = new FileOutputStream(savedFile);
			collageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Toast.makeText(GridCollageFrameTwo.this, "Image Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			savedFile = null;
			Toast.makeText(GridCollageFrameTwo.this, "Oh Sorry! Image can not be saved, please try after some time.", Toast.LENGTH_SHORT).show();
		}
		// The name is returned even when the write failed; savedFile is what tells the two cases
		// apart.
		return imageName;
	}

	/**
	 * Yes passes the last saved collage path back with AppConstant.gridCollageResult, if one was saved, and
	 * finishes; No only closes the dialog.
	 */
	public void showAlert(String title, String message) {
		// When no collage was saved, Yes finishes without calling setResult, so the caller gets
		// the default cancelled result and no path.
		final AlertDialog.Builder builder = new AlertDialog.Builder(GridCollageFrameTwo.this);
		builder.setTitle(Html.fromHtml("<font color='#FF7F27'>" + title + "</font>"));
		builder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"))
				.setCancelable(true).setIcon(R.drawable.ic_launcher)
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (savedFile != null) {
							Intent intent = new Intent();
							intent.putExtra("GridCollageFilePath", savedFile.getPath());
							setResult(AppConstant.gridCollageResult, intent);
							AppLog.log(getLocalClassName() + " show_alert_back()", "File path: " + savedFile.getPath());
						}
						finish();
					}
				});

		final AlertDialog alert = builder.create();
		// This overrides the builder's setCancelable(true): back presses and outside taps no
		// longer dismiss the dialog, so only Yes or No closes it.
		alert.setCancelable(false);
		alert.show();
		// The buttons exist only once the dialog is shown, so these lookups must follow show().
		Button yesButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button noButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

		if (yesButton != null) {
			yesButton.setTextColor(Color.RED);
		}

		if (noButton != null) {
			noButton.setTextColor(Color.RED);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes at once, skipping the confirmation that the back key shows.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		showAlert("Confirmation", "Are you sure want to discard Photo Frame & Collage Editor?");
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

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
}
