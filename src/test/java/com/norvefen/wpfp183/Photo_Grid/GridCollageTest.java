/*
 * Tests the three grid-collage screens under Robolectric. The frame picker is Act_QuoteBackground
 * with AppConstant.isGridCollage set, and it chooses the collage class from the frame's position.
 * exercise then drives one collage end to end: filling each slot from a fake gallery row and then
 * from the camera file, dragging and rotating, saving, sharing, and answering Back. It then feeds
 * the collage's result back to the frame picker, which opens the editor on the shared file.
 * Further tests cover a failed write, an unusable storage root, and a two-finger pinch.
 */
package com.norvefen.wpfp183.Photo_Grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvefen.wpfp183.DeviceImages;
import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.Quote_Background.Act_QuoteBackground;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Grid collages: the grid entry's frames open collage one, two or three, each of which fills its
 * slots from the gallery or the camera, moves them, saves and shares the collage, and hands it to
 * the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class GridCollageTest {

    private Act_QuoteBackground frames() {
        // The flag must be set before the screen is built, because it switches the screen into
        // frame-picking mode; the love category then fills the grid.
        AppConstant.isGridCollage = true;
        Act_QuoteBackground screen = Robolectric.buildActivity(Act_QuoteBackground.class).setup().get();
        screen.findViewById(R.id.quote_bk_layout_love).performClick();
        return screen;
    }

    @Test
    public void framePositionsOpenTheirCollage() {
        Act_QuoteBackground screen = frames();
        assertEquals("Pick Grid Collage Style", screen.getTitle().toString());
        GridView grid = screen.findViewById(R.id.quote_bk_gridview);
        // Nine frames in all, three for each collage class.
        assertEquals(9, grid.getAdapter().getCount());
        Class<?>[] opens = {GridCollageFrameOne.class, GridCollageFrameTwo.class, GridCollageFrameThree.class};
        for (int position = 0; position < 9; position++) {
            grid.performItemClick(null, position, position);
            ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
            // position / 3 chooses the class. For example, position 4 gives 4 / 3 = 1, which is
            // GridCollageFrameTwo. The frame's id comes from love_frames at the same position.
            assertEquals(opens[position / 3].getName(), request.intent.getComponent().getClassName());
            assertEquals(AppConstant.gridCollageRequest, request.requestCode);
            assertEquals(screen.getResources().obtainTypedArray(R.array.love_frames).getResourceId(position, 0),
                    request.intent.getIntExtra("img_id", 0));
        }
    }

    private Bitmap slotPicture(Activity collage, int slot) {
        return ((BitmapDrawable) ((ImageView) collage.findViewById(slot)).getDrawable()).getBitmap();
    }

    private float[] matrix(Activity collage, int slot) {
        // getValues fills nine floats, read with the Matrix index constants such as MTRANS_X and
        // MSKEW_Y.
        float[] values = new float[9];
        ((ImageView) collage.findViewById(slot)).getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Runs every action of one collage: its frame, each slot from the gallery, the last from the
     * camera, drag and rotate, save, share, and Back's Yes handing the collage to the editor.
     */
    private void exercise(Class<? extends Activity> type, int position, int[] slots) throws Exception {
        // Register before any row is added, so the gallery results below resolve to these rows.
        DeviceImages.register();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        Act_QuoteBackground frames = frames();
        ((GridView) frames.findViewById(R.id.quote_bk_gridview)).performItemClick(null, position, position);
        Intent open = shadowOf(frames).getNextStartedActivityForResult().intent;
        Activity collage = Robolectric.buildActivity(type, open).setup().get();
        // The chosen frame becomes main_img's background, so its resource id must match the frame
        // at that position.
        assertEquals(frames.getResources().obtainTypedArray(R.array.love_frames).getResourceId(position, 0),
                shadowOf(collage.findViewById(R.id.main_img).getBackground()).getCreatedFromResId());

        // A slot asks the gallery, with the slot's number as request code.
        for (int i = 0; i < slots.length; i++) {
            Uri row = DeviceImages.add(pictures, "photo" + i + ".png", R.drawable.love_image_1);
            collage.findViewById(slots[i]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // The request code is the slot's index (0, 1 or 2), which tells the result handler
            // which slot to fill.
            assertEquals(i, pick.requestCode);
            // The picked row's URI comes back as the result data with RESULT_OK.
            shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
            assertEquals(96, slotPicture(collage, slots[i]).getWidth());
        }

        // The camera fills the last touched slot from temp.jpg and keeps a copy in a new folder.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        for (int i = 0; i < slots.length; i++) {
            ImageView touched = collage.findViewById(slots[i]);
            // A down and an up on a slot make it the slot that the camera fills next.
            touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            touched.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
            // The camera result carries no data, so the collage reads temp.jpg from the storage
            // root; it is written fresh before each capture.
            BitmapFactory.decodeResource(collage.getResources(), R.drawable.funny_image_2)
                    .compress(Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(temp));
            collage.findViewById(R.id.iv_btn_camera).performClick();
            ShadowActivity.IntentForResult capture = shadowOf(collage).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            // Camera request codes are 11 plus the slot index, so the third slot gets 13.
            assertEquals(11 + i, capture.requestCode);
            Bitmap before = slotPicture(collage, slots[i]);
            shadowOf(collage).receiveResult(capture.intent, Activity.RESULT_OK, null);
            assertNotEquals(before, slotPicture(collage, slots[i]));
            // Handling the result replaces the slot's bitmap and deletes temp.jpg.
            assertFalse(temp.exists());
        }
        // Each capture leaves one copy under Phoenix/default, so the count equals the number of
        // slots.
        assertEquals(slots.length, new File(Environment.getExternalStorageDirectory(), "Phoenix/default").list().length);

        // Drag moves the first slot's picture; the rotate buttons then turn it.
        ImageView first = collage.findViewById(slots[0]);
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 40, 30, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 40, 30, 0));
        // The drag from (10,10) to (40,30) translates the picture by (30,20).
        assertEquals(30, matrix(collage, slots[0])[Matrix.MTRANS_X], 0.01);
        assertEquals(20, matrix(collage, slots[0])[Matrix.MTRANS_Y], 0.01);
        collage.findViewById(R.id.iv_rotate_left).performClick();
        // Rotating left makes the matrix's skew term positive, and rotating right brings it back
        // to 0, so the two buttons turn by the same angle in opposite directions.
        assertTrue(matrix(collage, slots[0])[Matrix.MSKEW_Y] > 0);
        collage.findViewById(R.id.iv_rotate_right).performClick();
        assertEquals(0, matrix(collage, slots[0])[Matrix.MSKEW_Y], 0.001);

        // Save writes a PNG of the collage; share saves again and sends that file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                collage.getString(R.string.app_name));
        collage.findViewById(R.id.iv_btn_save).performClick();
        // Unlike the editor's save, this save has written its file by the time the click returns.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The PNG is as wide as the ll2 view, the container the collage is saved from.
        assertEquals(collage.findViewById(R.id.ll2).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        Thread.sleep(2);
        collage.findViewById(R.id.iv_btn_share).performClick();
        Intent chooser = shadowOf(collage).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).exists());
        // Share saves one more file and sends it, so the folder now holds two.
        assertEquals(2, folder.listFiles().length);

        // Back asks first; Yes hands the collage back, and the editor opens on it.
        collage.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dialog's handling run. After No the collage keeps
        // running.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Yes the collage finishes with gridCollageResult, and its result names the path of
        // the most recently shared file.
        assertTrue(collage.isFinishing());
        assertEquals(AppConstant.gridCollageResult, shadowOf(collage).getResultCode());
        Intent result = shadowOf(collage).getResultIntent();
        assertEquals(stream.getPath(), result.getStringExtra("GridCollageFilePath"));
        // The frame picker finishes itself and starts the editor. It stores the collage path and
        // clears the drawable id so the editor loads the file.
        shadowOf(frames).receiveResult(open, AppConstant.gridCollageResult, result);
        assertTrue(frames.isFinishing());
        assertEquals(Act_EditGalleryImage.class.getName(), shadowOf(frames).getNextStartedActivity().getComponent().getClassName());
        assertEquals(stream.getPath(), AppConstant.selectedImagePath);
        assertEquals(0, AppConstant.selectedImageId);
    }

    @Test
    public void collageOneWorks() throws Exception {
        exercise(GridCollageFrameOne.class, 0, new int[]{R.id.iv_1});
    }

    @Test
    public void collageTwoWorks() throws Exception {
        exercise(GridCollageFrameTwo.class, 3, new int[]{R.id.iv_1, R.id.iv_2});
    }

    @Test
    public void collageThreeWorks() throws Exception {
        exercise(GridCollageFrameThree.class, 6, new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3});
    }

    @Test
    public void aCollageThatCannotBeWrittenIsNeitherClaimedNorShared() throws Exception {
        DeviceImages.register();
        File root = Environment.getExternalStorageDirectory();
        Class<?>[] types = {GridCollageFrameOne.class, GridCollageFrameTwo.class, GridCollageFrameThree.class};
        for (Class<?> type : types) {
            // Built directly with a frame id, so the picker screen is not needed for these checks.
            Activity collage = Robolectric.buildActivity((Class<? extends Activity>) type,
                    new Intent().putExtra("img_id", R.drawable.grid_frame_1)).setup().get();
            // A file where the collage folder goes: the write fails.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    collage.getString(R.string.app_name));
            folder.getParentFile().mkdirs();
            // A plain file stands where the collage folder should go, so save cannot write there.
            folder.createNewFile();
            collage.findViewById(R.id.iv_btn_save).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oh Sorry! Image can not be saved"));
            collage.findViewById(R.id.iv_btn_share).performClick();
            // With nothing written, share starts no chooser.
            assertNull(shadowOf(collage).getNextStartedActivity());

            // No listable storage root: a camera result leaves the slot as it was.
            File notAFolder = new File(root, "not-a-folder-" + type.getSimpleName());
            notAFolder.createNewFile();
            // The storage root becomes a plain file, so the camera result finds no usable folder;
            // the screen must absorb this without finishing.
            ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
            collage.findViewById(R.id.iv_btn_camera).performClick();
            ShadowActivity.IntentForResult capture = shadowOf(collage).getNextStartedActivityForResult();
            shadowOf(collage).receiveResult(capture.intent, Activity.RESULT_OK, null);
            assertFalse(collage.isFinishing());
            // Restoring the root and clearing started intents gives the next collage class the
            // same clean start.
            ShadowEnvironment.setExternalStorageDirectory(root.toPath());
            shadowOf(collage).clearNextStartedActivities();
        }
    }

    @Test
    public void aPinchScalesTheTouchedSlot() {
        Activity collage = Robolectric.buildActivity(GridCollageFrameTwo.class,
                new Intent().putExtra("img_id", R.drawable.grid_frame_4)).setup().get();
        ImageView slot = collage.findViewById(R.id.iv_2);
        slot.setImageResource(R.drawable.love_image_1);
        // The picture and the touch listener are set by hand, so the pinch needs no gallery result
        // first.
        slot.setOnTouchListener((GridCollageFrameTwo) collage);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The action packs POINTER_DOWN with the index of the second finger (1) in its
        // pointer-index bits. The fingers start at (50,50) and (50,150), 100 pixels apart.
        slot.dispatchTouchEvent(pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 150));
        // The second finger moves to (50,250), 200 pixels from the first, so the spread doubles
        // and iv_2 scales by 200 / 100 = 2. iv_1 stays at 1.
        slot.dispatchTouchEvent(pinch(ids, MotionEvent.ACTION_MOVE, 50, 250));
        assertEquals(2, matrix(collage, R.id.iv_2)[Matrix.MSCALE_X], 0.001);
        assertEquals(1, matrix(collage, R.id.iv_1)[Matrix.MSCALE_X], 0.001);
    }

    /**
     * Builds a two-finger event with both fingers at x 50 and pointer ids 0 and 1; only the y
     * values and the action change between calls.
     */
    private MotionEvent pinch(MotionEvent.PointerProperties[] ids, int action, float y0, float y1) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 50;
        at[0].y = y0;
        at[1].x = 50;
        at[1].y = y1;
        // After the coordinates come meta state 0, button state 0, precision 1 on both axes, and
        // device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 5, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
