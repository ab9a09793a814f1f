/*
 * Runs a three-slot photo collage screen over a background drawable whose id comes from the
 * "img_id" extra. Each slot is filled from the gallery or the camera through onActivityResult,
 * where request codes 0 to 2 mean a gallery pick and 11 to 13 a camera shot for slots one to
 * three. Once a slot holds an image, onTouch drags and pinch-zooms it through that slot's Matrix,
 * and the rotate buttons turn whichever slot was touched last. saveCollageImage draws the whole
 * collage layout to a PNG in DCIM and keeps it in savedFile, which the share button and the
 * back-press dialog use to send it or return its path.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * Acts as the single touch listener for all three slots, so the gesture fields below are shared by
 * them and only one gesture is tracked at a time.
 */
public class GridCollageFrameThree extends AppCompatActivity implements View.OnTouchListener {

	private ImageView photoViewOne;
	private ImageView photoViewTwo;
	private ImageView photoViewThree;
	private Bitmap bitmapOne;
	private Bitmap bitmapTwo;
	private Bitmap bitmapThree;
	ImageView pictureButton;
	ImageView cameraButton;
	ImageView shareButton;
	ImageView saveButton;
	/**
	 * Each slot keeps a live matrix that is applied to its ImageView and a saved copy taken when a
	 * gesture starts. Moves rebuild the live matrix from the saved one plus the total offset or
	 * scale since that start, so small per-event steps do not pile up.
	 */
	Matrix matrixOne = new Matrix();
	Matrix savedMatrixOne = new Matrix();
	Matrix matrixTwo = new Matrix();
	Matrix savedMatrixTwo = new Matrix();
	Matrix matrixThree = new Matrix();
	Matrix savedMatrixThree = new Matrix();
	
	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Shared by all three slots and reset to NONE whenever any finger lifts, so a gesture must
	 * begin again with a fresh touch-down.
	 */
	int touchMode = NONE;

	// these PointF objects are used to record the point(s) the user is touching
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance when the second finger came down. ZOOM is entered only when it exceeds 10
	 * pixels, so the ratio newDist / oldDist never divides by a tiny value.
	 */
	float oldDist = 1f;

	RelativeLayout collageLayout;
	ImageView rotateLeftButton;
	ImageView rotateRightButton;
	/**
	 * The selected slot is encoded in two flags: the first true selects slot one, the second true
	 * selects slot two, and both false select slot three. Slot one starts selected, onTouch
	 * updates the flags, and the rotate, picture and camera buttons read them.
	 */
	boolean isSelectedOne = true;
	boolean isSelectedTwo = false;
	int imageId;
	String imageName;
	
	ImageView mainImage;
	AdView adView;
	AdRequest adRequest;

	/**
	 * Last collage written by saveCollageImage, or null when nothing has been saved yet or the
	 * last write failed. Share and the back dialog act on it only when it is non-null.
	 */
	File savedFile;
	
	private StartAppAd startAppAd;
	private InterstitialAd interstitialAd;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before adView.loadAd below, because it builds the adRequest that call uses.
		initAds(savedInstanceState);

		setContentView(R.layout.activity_grid_collage_frame_three);

		adView = (AdView) findViewById(R.id.gridframethree_adView);
		adView.loadAd(adRequest);

		// With no extra the id is 0, and setBackgroundResource(0) leaves the view without a
		// background.
		imageId = getIntent().getIntExtra("img_id", 0);

		mainImage = (ImageView) findViewById(R.id.main_img);

		// A failure here, such as an id that is not a drawable, is only logged, so the screen
		// still opens.
		try {
			mainImage.setBackgroundResource(imageId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// add 3 image views to this imageView
		photoViewOne = (ImageView) findViewById(R.id.iv_1);
		photoViewTwo = (ImageView) findViewById(R.id.iv_2);
		photoViewThree = (ImageView) findViewById(R.id.iv_3);

		collageLayout = (RelativeLayout) findViewById(R.id.ll2);
		pictureButton = (ImageView) findViewById(R.id.iv_btn_picture);
		cameraButton = (ImageView) findViewById(R.id.iv_btn_camera);
		shareButton = (ImageView) findViewById(R.id.iv_btn_share);
		saveButton = (ImageView) findViewById(R.id.iv_btn_save);
		rotateLeftButton = (ImageView) findViewById(R.id.iv_rotate_left);
		rotateRightButton = (ImageView) findViewById(R.id.iv_rotate_right);

		// Tapping an empty slot opens the gallery with that slot's request code. Once an image is
		// loaded, the slot also gets this activity as its touch listener, and because onTouch
		// returns true the tap no longer reaches this click listener; the picture button then
		// takes its place.
		photoViewOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 0);
			}
		});

		photoViewTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 1);
			}
		});

		photoViewThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);
			}
		});

		// Turns the selected slot's image by 12 degrees per tap about the view's centre; a
		// positive angle is clockwise on screen. Measured sizes use integer division, so a
		// 301-pixel-wide view pivots at x = 150. The rotation goes into the same matrix onTouch
		// edits, so it carries through later drags and zooms.
		rotateLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelectedOne) {
					matrixOne.postRotate(12, photoViewOne.getMeasuredWidth() / 2,
							photoViewOne.getMeasuredHeight() / 2);
					photoViewOne.setImageMatrix(matrixOne);
				} else if (isSelectedTwo) {
					matrixTwo.postRotate(12, photoViewTwo.getMeasuredWidth() / 2,
							photoViewTwo.getMeasuredHeight() / 2);
					photoViewTwo.setImageMatrix(matrixTwo);
				} else {
					matrixThree.postRotate(12, photoViewThree.getMeasuredWidth() / 2,
							photoViewThree.getMeasuredHeight() / 2);
					photoViewThree.setImageMatrix(matrixThree);
				}

			}
		});

		// Same as the handler above but with -12 degrees, so one tap on each button cancels out.
		rotateRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelectedOne) {
					matrixOne.postRotate(-12, photoViewOne.getMeasuredWidth() / 2,
							photoViewOne.getMeasuredHeight() / 2);
					photoViewOne.setImageMatrix(matrixOne);
				} else if (isSelectedTwo) {
					matrixTwo.postRotate(-12, photoViewTwo.getMeasuredWidth() / 2,
							photoViewTwo.getMeasuredHeight() / 2);
					photoViewTwo.setImageMatrix(matrixTwo);
				} else {
					matrixThree.postRotate(-12, photoViewThree.getMeasuredWidth() / 2,
							photoViewThree.getMeasuredHeight() / 2);
					photoViewThree.setImageMatrix(matrixThree);
				}

			}
		});

		// Opens the gallery for whichever slot the flags select, using request codes 0, 1 and 2,
		// so onActivityResult fills the same slot a direct tap would.
		pictureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelectedOne) {
					Intent i = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 0);
				} else if (isSelectedTwo) {
					Intent i = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 1);
				} else {
					Intent i = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, 2);
				}
			}
		});

		// Asks a camera app to write the shot to temp.jpg at the root of external storage. The
		// request code 11, 12 or 13 records the slot, because the result path later finds the
		// photo by that fixed file name rather than through the returned intent.
		cameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				System.out.println("camera.setOnClickListener: isSelected_one: "
						+ isSelectedOne);
				System.out.println("camera.setOnClickListener: isSelected_two: "
						+ isSelectedTwo);

				if (isSelectedOne) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp.jpg")));
					startActivityForResult(intent, 11);
				} else if (isSelectedTwo) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp.jpg")));
					startActivityForResult(intent, 12);
				} else {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), "temp.jpg")));
					startActivityForResult(intent, 13);
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveCollageImage();

				if (savedFile != null) {
					Intent share = new Intent(Intent.ACTION_SEND);
					Uri uri = Uri.fromFile(savedFile);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, uri);

					startActivity(Intent.createChooser(share, "Share image using"));
				}

			}
		});
		// Saving alone also sets savedFile, so the back dialog can later return this collage to
		// the caller.
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveCollageImage();
			}

		});

	}

	/**
	 * Routes each result to its slot by request code. Gallery codes 0 to 2 read the chosen image's
	 * path and size from MediaStore and decode it. Camera codes 11 to 13 decode temp.jpg and also
	 * keep a JPEG copy. Any other code falls into the inner switch and changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		System.out.println(getLocalClassName() + "onActivityResult: requestCode: " + requestCode);
		System.out.println(getLocalClassName() + "onActivityResult: resultCode: " + resultCode);

		// Column order matters, because the cursor reads index 1 as height and index 2 as width.
		String filePathColumn[] = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH };

		switch (requestCode) {
		case 0:
			// A cancelled pick or a missing intent leaves the slot untouched.
			if ((requestCode == 0) && (resultCode == RESULT_OK) && (null != data)) {
				// The old bitmap reference is dropped before decoding. If decoding fails, the
				// field stays null while the view keeps the image it showed before.
				bitmapOne = null;
				Uri imageUri = data.getData();

				Cursor cursor = getContentResolver().query(imageUri,
						filePathColumn, null, null, null);

				// When the query gives no cursor, a toast is shown and the slot stays as it was.
				if (cursor != null) {
					// Only the first row of the cursor is used.
					cursor.moveToFirst();
					String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
					int imageHeight = cursor.getInt(1);
					int imageWidth = cursor.getInt(2);
					cursor.close();

					try {
						System.err.println("Image Path =====>" + (filePath));
						System.out.println("Image Width=====>" + imageWidth);
						System.out.println("Image Height=====>" + imageHeight);

						BitmapFactory.Options options = new BitmapFactory.Options();

						// Both sides must exceed 1024 for the decode to be halved. A 3000 x 2000
						// image decodes at 1500 x 1000, while a 4000 x 800 image is decoded at
						// full size.
						if (imageWidth > 1024 && imageHeight > 1024) {
							options.inSampleSize = 2;
						}

						// This decode fills options.outWidth and outHeight with the sampled size,
						// which is only logged. The bitmap that is kept comes from the second
						// decode below.
						BitmapFactory.decodeFile(filePath, options);
						int sampledHeight = options.outHeight;
						int sampledWidth = options.outWidth;
						System.out.println("Image Width=====>" + sampledWidth);
						System.out.println("Image Height=====>" + sampledHeight);

						bitmapOne = BitmapFactory.decodeFile(filePath,
								options);

						// The matrix is left as identity, so createBitmap applies no rotation or
						// scaling to the decoded image.
						Matrix matrix = new Matrix();
						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapOne, 0, 0, bitmapOne.getWidth(), bitmapOne
										.getHeight(), matrix, true);

						photoViewOne.setImageBitmap(rotatedBitmap);
						// Touch handling is attached only once a slot holds an image, so empty
						// slots keep opening the gallery on tap.
						photoViewOne.setOnTouchListener(this);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(
							GridCollageFrameThree.this,
							"Sorry, image can not be loaded from resource. Please choose another picture.",
							Toast.LENGTH_LONG).show();
				}
			}

			break;

		case 1:
			if ((requestCode == 1) && (resultCode == RESULT_OK) && (null != data)) {
				bitmapTwo = null;
				Uri imageUri = data.getData();

				Cursor cursor = getContentResolver().query(imageUri,
						filePathColumn, null, null, null);

				if (cursor != null) {
					cursor.moveToFirst();
					String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
					int imageHeight = cursor.getInt(1);
					int imageWidth = cursor.getInt(2);
					cursor.close();

					try {
						System.err.println("Image Path =====>" + (filePath));
						System.out.println("Image Width=====>" + imageWidth);
						System.out.println("Image Height=====>" + imageHeight);

						BitmapFactory.Options options = new BitmapFactory.Options();

						if (imageWidth > 1024 && imageHeight > 1024) {
							options.inSampleSize = 2;
						}

						BitmapFactory.decodeFile(filePath, options);
						int sampledHeight = options.outHeight;
						int sampledWidth = options.outWidth;
						System.out.println("Image Width=====>" + sampledWidth);
						System.out.println("Image Height=====>" + sampledHeight);

						bitmapTwo = BitmapFactory.decodeFile(filePath,
								options);

						Matrix matrix = new Matrix();
						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapTwo, 0, 0, bitmapTwo.getWidth(), bitmapTwo
								.getHeight(), matrix, true);

						// onTouch tells the slots apart by comparing the touched view with each of
						// the three fields.
						photoViewTwo.setImageBitmap(rotatedBitmap);
						photoViewTwo.setOnTouchListener(this);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(
							GridCollageFrameThree.this,
							"Sorry, image can not be loaded from resource. Please choose another picture.",
							Toast.LENGTH_LONG).show();
				}
			}
			break;

		case 2:
			if ((requestCode == 2) && (resultCode == RESULT_OK) && (null != data)) {
				bitmapThree = null;

				Uri imageUri = data.getData();

				Cursor cursor = getContentResolver().query(imageUri,
						filePathColumn, null, null, null);

				if (cursor != null) {

					cursor.moveToFirst();

					String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
					int imageHeight = cursor.getInt(1);
					int imageWidth = cursor.getInt(2);
					cursor.close();

					try {
						System.err.println("Image Path =====>" + (filePath));
						System.out.println("Image Width=====>"+ imageWidth);
						System.out.println("Image Height=====>"+ imageHeight);

						BitmapFactory.Options options = new BitmapFactory.Options();

						if (imageWidth > 1024 && imageHeight > 1024) {
							options.inSampleSize = 2;
						}

						BitmapFactory.decodeFile(filePath, options);
						int sampledHeight = options.outHeight;
						int sampledWidth = options.outWidth;

						System.out.println("Image Width=====>"+ sampledWidth);
						System.out.println("Image Height=====>"+ sampledHeight);

						bitmapThree = BitmapFactory.decodeFile(filePath,
								options);

						Matrix m = new Matrix();

						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapThree,
								0, 0, bitmapThree.getWidth(), bitmapThree
										.getHeight(), m, true);

						photoViewThree.setImageBitmap(rotatedBitmap);
						photoViewThree.setOnTouchListener(this);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(
							GridCollageFrameThree.this,
							"Sorry, image can not be loaded from resource. Please choose another picture.",
							Toast.LENGTH_LONG).show();
				}

			}

			break;

		default:
			// Camera results are keyed by this inner switch. resultCode is not checked here, so a
			// cancelled shot still goes through the file lookup.
			switch (requestCode) {
			case 11:
				if (requestCode == 11) {
					// Scans the storage root for temp.jpg. If it is absent, outFile stays the
					// directory itself, decoding returns null, and the createBitmap call throws;
					// the outer catch logs that and leaves the slot untouched.
					File outFile = new File(Environment.getExternalStorageDirectory().toString());

					if (outFile.listFiles() != null) {
						for (File temp : outFile.listFiles()) {
							if (temp.getName().equals("temp.jpg")) {
								outFile = temp;
								break;
							}
						}
					}
					try {
						Bitmap bitmap;
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

						bitmap = BitmapFactory.decodeFile(outFile
								.getAbsolutePath(), bitmapOptions);

						Matrix rotateM = new Matrix();

						// Identity matrix again, so the view shows the photo exactly as decoded,
						// at full resolution because no sample size is set.
						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
										.getHeight(), rotateM, true);

						photoViewOne.setImageBitmap(rotatedBitmap);
						photoViewOne.setOnTouchListener(this);

						// The full decoded bitmap is also kept as a JPEG at quality 85 under
						// Phoenix/default, named by the current millisecond count.
						String path = Environment.getExternalStorageDirectory()
								+ File.separator + "Phoenix" + File.separator
								+ "default";

						// delete the temp file captured from mobile
						outFile.delete();

						File file = new File(path);

						if (!file.exists()) {
							// mkdirs also creates the Phoenix folder when it is missing.
							file.mkdirs();
						}

						File imgFile = new File(file.getAbsolutePath(), System.currentTimeMillis() + ".jpg");

						try {
							// A failure while writing this copy is only logged, and the slot keeps
							// the photo already set on it.
							OutputStream fout = new FileOutputStream(imgFile);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
							fout.flush();
							fout.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			// Same flow as code 11 but for slot two. Here mkdirs runs every time and returns false
			// when the folder already exists.
			case 12:

				if (requestCode == 12) {

					File outFile = new File(Environment.getExternalStorageDirectory().toString());

					if (outFile.listFiles() != null) {
						for (File temp : outFile.listFiles()) {
							if (temp.getName().equals("temp.jpg")) {
								outFile = temp;
								break;
							}
						}
					}

					try {
						Bitmap bitmap;
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

						bitmap = BitmapFactory.decodeFile(outFile
								.getAbsolutePath(), bitmapOptions);

						Matrix m = new Matrix();

						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
										.getHeight(), m, true);

						photoViewTwo.setImageBitmap(rotatedBitmap);
						photoViewTwo.setOnTouchListener(this);

						String path = Environment.getExternalStorageDirectory()
								+ File.separator + "Phoenix" + File.separator
								+ "default";

						// delete the temp file captured from mobile
						outFile.delete();
						File myDir = new File(path);
						myDir.mkdirs();
						File file = new File(myDir, System.currentTimeMillis()
								+ ".jpg");

						try {
							OutputStream fout = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
							fout.flush();
							fout.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				break;

			case 13:

				if (requestCode == 13) {
					
					File outFile = new File(Environment.getExternalStorageDirectory().toString());

					if (outFile.listFiles() != null) {
						for (File temp : outFile.listFiles()) {
							if (temp.getName().equals("temp.jpg")) {
								outFile = temp;
								break;
							}
						}
					}
					try {
						Bitmap bitmap;
						BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

						bitmap = BitmapFactory.decodeFile(outFile.getAbsolutePath(), bitmapOptions);

						Matrix m = new Matrix();

						Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
								.getHeight(), m, true);

						photoViewThree.setImageBitmap(rotatedBitmap);
						photoViewThree.setOnTouchListener(this);

						// The temp file is deleted after decoding, so a later camera result finds
						// temp.jpg only if the camera wrote a new one.
						String path = Environment.getExternalStorageDirectory()
								+ File.separator + "Phoenix" + File.separator
								+ "default";

						// delete the temp file captured from mobile
						outFile.delete();
						File myDir = new File(path);
						myDir.mkdirs();

						File file = new File(myDir, System.currentTimeMillis() + ".jpg");

						try {
							OutputStream fout = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fout);
							fout.flush();
							fout.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}

		}
	}

	/**
	 * Applies drag and pinch-zoom to the slot that was touched and marks that slot as selected for
	 * the rotate, picture and camera buttons. The three branches differ only in which matrix pair
	 * they use, while startPoint, midPoint, oldDist and touchMode are shared.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The cast holds because this listener is attached only to the three slot ImageViews.
		ImageView view = (ImageView) v;
		if (view == photoViewOne) {

			isSelectedOne = true;
			isSelectedTwo = false;

			// Handle touch events here..
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				// Snapshots the matrix and the touch point, and every later move is measured from
				// here.
				savedMatrixOne.set(matrixOne);
				startPoint.set(event.getX(), event.getY());
				Log.d("Touch", "mode=DRAG");
				touchMode = DRAG;
				break;

			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture. With one finger still down, nothing moves until
			// a new touch-down starts a drag.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = NONE;
				Log.d("Touch", "mode=NONE");
				break;

			case MotionEvent.ACTION_POINTER_DOWN:

				// A second finger starts a zoom only if the two fingers are more than 10 pixels
				// apart. Closer fingers leave the mode unchanged.
				oldDist = spacing(event);
				Log.d("Touch", "oldDist=" + oldDist);
				if (oldDist > 10f) {

					savedMatrixOne.set(matrixOne);
					midPoint(midPoint, event);
					touchMode = ZOOM;
					Log.d("Touch", "mode=ZOOM");
				}
				break;

			case MotionEvent.ACTION_MOVE:

				if (touchMode == DRAG) {
					matrixOne.set(savedMatrixOne);
					// The translation is the total offset since touch-down, applied to the
					// snapshot. A finger that went down at (100, 200) and is now at (130, 180)
					// shifts the image by (30, -20).
					matrixOne.postTranslate(event.getX() - startPoint.x, event
							.getY()
							- startPoint.y);
				} else if (touchMode == ZOOM) {

					float newDist = spacing(event);

					Log.d("Touch", "newDist=" + newDist);

					if (newDist > 10f) {
						matrixOne.set(savedMatrixOne);

						// The scale is relative to the finger distance at the start of the pinch
						// and is applied about the midpoint fixed at that moment. Fingers 100
						// pixels apart that spread to 150 scale the snapshot by 1.5.
						float scale = (newDist / oldDist);

						matrixOne.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}

			// The matrix is pushed to the view on every event, including down and up, where it has
			// not changed.
			view.setImageMatrix(matrixOne);
		} else if (view == photoViewTwo) {

			isSelectedOne = false;
			isSelectedTwo = true;

			// Handle touch events here..
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				savedMatrixTwo.set(matrixTwo);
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

				oldDist = spacing(event);
				Log.d("Touch", "oldDist=" + oldDist);

				if (oldDist > 10f) {
					savedMatrixTwo.set(matrixTwo);
					midPoint(midPoint, event);
					touchMode = ZOOM;
					Log.d("Touch", "mode=ZOOM");
				}
				break;

			case MotionEvent.ACTION_MOVE:

				if (touchMode == DRAG) {
					matrixTwo.set(savedMatrixTwo);
					matrixTwo.postTranslate(event.getX() - startPoint.x, event
							.getY()
							- startPoint.y);
				} else if (touchMode == ZOOM) {

					float newDist = spacing(event);
					Log.d("Touch", "newDist=" + newDist);
					if (newDist > 10f) {
						matrixTwo.set(savedMatrixTwo);
						float scale = (newDist / oldDist);
						matrixTwo.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}

			view.setImageMatrix(matrixTwo);

		} else if (view == photoViewThree) {

			isSelectedOne = false;
			// Both flags false mark slot three as selected.
			isSelectedTwo = false;

			// Handle touch events here...

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				savedMatrixThree.set(matrixThree);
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

				oldDist = spacing(event);
				Log.d("Touch", "oldDist=" + oldDist);

				if (oldDist > 10f) {
					savedMatrixThree.set(matrixThree);
					midPoint(midPoint, event);
					touchMode = ZOOM;
					Log.d("Touch", "mode=ZOOM");
				}
				break;

			case MotionEvent.ACTION_MOVE:

				if (touchMode == DRAG) {
					matrixThree.set(savedMatrixThree);
					matrixThree.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (touchMode == ZOOM) {

					float newDist = spacing(event);
					Log.d("Touch", "newDist=" + newDist);
					if (newDist > 10f) {
						matrixThree.set(savedMatrixThree);
						float scale = (newDist / oldDist);
						matrixThree.postScale(scale, scale, midPoint.x, midPoint.y);
					}
				}
				break;
			}

			view.setImageMatrix(matrixThree);
		}

		// Returning true keeps the later events of the gesture coming to this listener.
		return true;
	}

	/**
	 * Distance between the first two pointers. Callers reach it only on pointer-down and during
	 * zoom moves, when at least two pointers exist. Points (0, 0) and (30, 40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointers into the given point instead of creating a new
	 * one. Points (0, 0) and (30, 40) give (15, 20).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * This renders the collage layout as currently shown, including each slot's matrix, into a PNG
	 * named "image" plus the millisecond count. The file goes under DCIM in a folder named after
	 * the app. The layout must already be laid out, because a width or height of 0 makes
	 * createBitmap throw. The method returns the file name and leaves the full file in savedFile,
	 * or null when the write fails.
	 */
	private String saveCollageImage() {

		String timeStamp;
		Calendar c = Calendar.getInstance();
		timeStamp = c.getTimeInMillis()+"";

		// The bitmap matches the layout's current size in pixels.
		Bitmap blankBitmap = Bitmap.createBitmap(collageLayout.getWidth(), collageLayout.getHeight(),
				Bitmap.Config.ARGB_8888);
		
		Bitmap collageBitmap;
		// The target size equals the source size, so the canvas gets a bitmap with the same
		// dimensions.
		collageBitmap = ThumbnailUtils.extractThumbnail(blankBitmap, collageLayout.getWidth(), collageLayout.getHeight());
		
		Canvas canvas = new Canvas(collageBitmap);
		// Drawing the layout renders every child as it is currently displayed, so each slot's
		// drag, zoom and rotation appear in the output.
		collageLayout.draw(canvas);

		File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// The folder is named after the app_name string, and mkdirs just returns false when it
		// already exists.
		File file = new File(dcimFolder.getAbsolutePath(), "/" + getResources().getString(R.string.app_name)+"/");
		file.mkdirs();

		imageName = "image"+ timeStamp + ".png";	
		savedFile = new File(file, imageName);

		// The MediaStore entry pointing at the path is inserted before the file itself is written.
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, savedFile.getAbsolutePath());
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		getContentResolver().notifyChange(
				Uri.parse("file://" + file.getPath()), null);

		try {
			OutputStream out = new FileOutputStream(savedFile);
			collageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			Toast.makeText(GridCollageFrameThree.this, "Image Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing savedFile on failure stops share and the back dialog from using a path
			// whose file may not hold a full image.
			savedFile = null;
			Toast.makeText(GridCollageFrameThree.this, "Oh Sorry! Image can not be saved, please try after some time.", Toast.LENGTH_SHORT).show();
		}
		return imageName;
	}

	/**
	 * This shows a yes/no dialog. Yes passes the last saved collage path back with
	 * AppConstant.gridCollageResult as the result code, only if something was saved in this activity, and then
	 * finishes either way. No only closes the dialog.
	 */
	public void showAlert(String title, String message) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				GridCollageFrameThree.this);
		// Title and message are wrapped in font tags and parsed as HTML, so markup inside either
		// argument is rendered as well.
		builder.setTitle(Html.fromHtml("<font color='#FF7F27'>"	+ title + "</font>"));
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
		// This overrides the builder's setCancelable(true), so only the two buttons close the
		// dialog.
		alert.setCancelable(false);
		alert.show();
		// getButton is called after show(), because the dialog's buttons exist only once it has
		// been shown.
		Button yesButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		Button noButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

		if (yesButton != null) {
			yesButton.setTextColor(Color.RED);
		}

		if (noButton != null) {
			noButton.setTextColor(Color.RED);
		}
	}

	/**
	 * The home button finishes the screen at once, skipping the confirmation dialog and setting no
	 * result. Every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Back goes through the confirmation dialog instead of closing the screen at once.
	 */
	@Override
	public void onBackPressed() {
		showAlert("Confirmation",
				"Are you sure want to discard Photo Frame & Collage Editor?");
	}

	/**
	 * startAppAd is created in initAds during onCreate, which runs before the first onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	
	/**
	 * Initialises the StartApp SDK, preloads an offerwall ad, and builds the shared AdRequest used
	 * by both the banner and the interstitial.
	 */
	private void initAds(Bundle savedInstanceState) {

		StartAppAd.init(GridCollageFrameThree.this,
				getString(R.string.startapp_app_id),
				getString(R.string.startapp_dev_id));
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
		StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));

		adRequest = new AdRequest.Builder().build();

		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
		interstitialAd.loadAd(adRequest);
	}

}
