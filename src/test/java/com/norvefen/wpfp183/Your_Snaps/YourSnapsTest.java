/*
 * Works on real files in DCIM/<app_name> on Robolectric's external storage. The snaps grid should
 * show only when that folder lists pictures, and a placeholder otherwise. Two pictures are added
 * with DeviceImages.add and one is opened in ShowYourSnap_Image through the "imgPath" extra.
 * Sharing should start a chooser whose inner intent streams the file's Uri, and the delete dialog
 * should keep the file on no and remove it on yes. A pause and resume makes the grid reflect the
 * folder again.
 */
package com.norvefen.wpfp183.Your_Snaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.norvefen.wpfp183.DeviceImages;
import com.norvefen.wpfp183.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Your snaps lists the pictures saved under DCIM/<app_name>; the viewer shows, deletes and shares
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class YourSnapsTest {

    /**
     * The folder these tests write and check, named by the app_name string under the public DCIM
     * directory.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));

    @Test
    public void withoutSnapsThePlaceholderShows() throws Exception {
        // No pictures are written before setup, so the placeholder shows and the grid is gone.
        ActivityController<Act_YourSnapsImages> controller = Robolectric.buildActivity(Act_YourSnapsImages.class).setup();
        Act_YourSnapsImages snaps = controller.get();
        assertEquals(View.VISIBLE, snaps.findViewById(R.id.your_snaps_layout_noimages).getVisibility());
        assertEquals(View.GONE, snaps.findViewById(R.id.your_snaps_gridview).getVisibility());
        // A folder that is there but lists nothing (a file in its place) keeps the placeholder.
        folder.delete();
        folder.createNewFile();
        // Pausing and resuming makes the screen read the folder again. The placeholder must still
        // show.
        controller.pause().resume();
        assertEquals(View.VISIBLE, snaps.findViewById(R.id.your_snaps_layout_noimages).getVisibility());
    }

    @Test
    public void snapsAreListedViewedSharedAndDeleted() throws Exception {
        DeviceImages.add(folder, "one.png", R.drawable.love_image_1);
        DeviceImages.add(folder, "two.png", R.drawable.funny_image_1);
        ActivityController<Act_YourSnapsImages> controller = Robolectric.buildActivity(Act_YourSnapsImages.class).setup();
        Act_YourSnapsImages snaps = controller.get();
        GridView grid = snaps.findViewById(R.id.your_snaps_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Two saved pictures give two grid cells.
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(snaps).getNextStartedActivity();
        // The viewer gets the tapped picture as a file path in "imgPath", and that file must
        // exist.
        String path = open.getStringExtra("imgPath");
        assertTrue(new File(path).exists());
        ShowYourSnap_Image viewer = Robolectric.buildActivity(ShowYourSnap_Image.class, open).setup().get();

        viewer.findViewById(R.id.show_your_snap_image_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an inner intent in EXTRA_INTENT whose EXTRA_STREAM is the file's Uri.
        assertEquals(Uri.fromFile(new File(path)), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.show_your_snap_image_delete).performClick();
        // Answering no keeps both the file and the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_no).performClick();
        assertTrue(new File(path).exists());
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.show_your_snap_image_delete).performClick();
        // Answering yes deletes the file and finishes the viewer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_yes).performClick();
        assertFalse(new File(path).exists());
        assertTrue(viewer.isFinishing());

        // Resuming rebuilds the list from the folder, so the same grid now holds one cell.
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
