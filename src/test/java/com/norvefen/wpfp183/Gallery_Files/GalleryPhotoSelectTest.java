/*
 * Seeds fake device images into two folders with the DeviceImages helper, opens the photo picker
 * and checks three things: the folder strip, the grid of the chosen folder, and the hand-off to
 * the editor through AppConstant. The screen fills its views after setup returns, so both tests
 * poll with Await.until before reading them. The second test covers a device with no images. There
 * the screen stays open and leaves the grid without an adapter.
 */
package com.norvefen.wpfp183.Gallery_Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvefen.wpfp183.Await;
import com.norvefen.wpfp183.DeviceImages;
import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Photos: the device's images grouped by folder, a folder strip over the chosen folder's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPhotoSelectTest {

    @Test
    public void imagesShowByFolderAndOpenTheEditor() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Both tests call register before any image is added and before the activity is built, so
        // the screen reads only the images added here.
        DeviceImages.register();
        File camera = new File(root, "Camera");
        File longName = new File(root, "Holidays_by_the_sea_2026");
        // The adds alternate between folders. Camera ends up with a.png and c.png (two images),
        // and the long-named folder gets b.png, d.png and e.png (three, in that order).
        DeviceImages.add(camera, "a.png", R.drawable.love_image_1);
        DeviceImages.add(longName, "b.png", R.drawable.funny_image_1);
        DeviceImages.add(camera, "c.png", R.drawable.family_image_1);
        DeviceImages.add(longName, "d.png", R.drawable.famous_image_1);
        DeviceImages.add(longName, "e.png", R.drawable.friends_image_1);

        Act_GalleryPhotoSelectActivity gallery = Robolectric.buildActivity(Act_GalleryPhotoSelectActivity.class).setup().get();
        // The directory list holds a single container, and each folder is one child of that
        // container, in strip order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.photos_list_directories)).getChildAt(0);
        // The strip is filled after setup, so the test waits for both folder views rather than
        // reading the strip at once.
        Await.until(() -> strip.getChildCount() == 2);
        assertEquals("Camera", ((TextView) strip.getChildAt(0).findViewById(R.id.txtFolderName)).getText().toString());
        assertEquals("2", ((TextView) strip.getChildAt(0).findViewById(R.id.txtFolderSize)).getText().toString());
        // The name shows as "Holidays_by_the", the first 15 characters of
        // "Holidays_by_the_sea_2026", while "Camera" is short enough to show whole.
        assertEquals("Holidays_by_the", ((TextView) strip.getChildAt(1).findViewById(R.id.txtFolderName)).getText().toString());
        assertEquals("3", ((TextView) strip.getChildAt(1).findViewById(R.id.txtFolderSize)).getText().toString());

        GridView grid = gallery.findViewById(R.id.gridview);
        // The grid opens on the first folder in the strip, Camera, with its two images. Clicking
        // the second entry's selector swaps in the other folder's three.
        assertEquals(2, grid.getAdapter().getCount());
        strip.getChildAt(1).findViewById(R.id.imgSelector).performClick();
        assertEquals(3, grid.getAdapter().getCount());

        // In the three-image folder, position 2 is e.png, the third image added there. So the
        // stored path must end in e.png.
        grid.performItemClick(null, 2, 2);
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Act_EditGalleryImage.class.getName(), editor.getComponent().getClassName());
        assertEquals(new File(longName, "e.png").getPath(), AppConstant.selectedImagePath);
        // A gallery pick leaves the drawable id at 0, so only the path names the picture the
        // editor should load.
        assertEquals(0, AppConstant.selectedImageId);
    }

    @Test
    public void aDeviceWithoutImagesOpensOnAnEmptyGrid() throws Exception {
        DeviceImages.register();
        Act_GalleryPhotoSelectActivity gallery = Robolectric.buildActivity(Act_GalleryPhotoSelectActivity.class).setup().get();
        // Waits until the most recently shown dialog is dismissed, and only then reads the grid.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no images at all the grid is never given an adapter, and the screen keeps running
        // instead of finishing.
        assertNull(((GridView) gallery.findViewById(R.id.gridview)).getAdapter());
        assertFalse(gallery.isFinishing());
    }
}
