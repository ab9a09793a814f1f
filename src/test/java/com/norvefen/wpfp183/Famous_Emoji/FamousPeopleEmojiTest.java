/*
 * Runs the famous-people and emoji grid screen under Robolectric in both of its modes, which the
 * "ForActivity" extra selects. For each mode it checks that the grid holds three pictures and that
 * the first is that mode's picture. It then taps that picture and checks that the editor starts.
 * The picture's resource id is handed to the editor through the static
 * AppConstant.selectedImageId, not through the intent, so that field is checked as well. The one
 * test calls the shared helper once per mode.
 */
package com.norvefen.wpfp183.Famous_Emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Famous people and emoji: each mode shows its own pictures, and a picture opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousPeopleEmojiTest {

    private void assertShowsAndOpens(String mode, int firstPicture) {
        FamousPeople_Emoji_Quote screen = Robolectric.buildActivity(FamousPeople_Emoji_Quote.class,
                new Intent().putExtra("ForActivity", mode)).setup().get();
        GridView grid = screen.findViewById(R.id.famous_people_quote_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(firstPicture, grid.getAdapter().getItem(0));
        // The view is null and the position and id are both 0, so the screen's click handler sees
        // the first cell, the same one whose picture was checked above.
        grid.performItemClick(null, 0, 0);
        assertEquals(Act_EditGalleryImage.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The editor test also sets this static field before it builds the editor, so this value
        // is what the editor will open on.
        assertEquals(firstPicture, AppConstant.selectedImageId);
    }

    @Test
    public void famousPeopleAndEmojiShowTheirOwnPictures() {
        assertShowsAndOpens("FamousPeople", R.drawable.famous_people_1);
        assertShowsAndOpens("Emoji", R.drawable.emoji_1);
    }
}
