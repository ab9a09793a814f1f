/*
 * Checks the quote background screen as a user would, with Robolectric. Tapping a category is
 * expected to swap the category layout for that category's picture grid, and tapping a picture
 * starts Act_EditGalleryImage. The picture tap leaves the chosen drawable id in the static
 * AppConstant fields. Back and the home item first return to the categories and only then finish
 * the screen.
 */
package com.norvefen.wpfp183.Quote_Background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.norvefen.wpfp183.ImageEffects_Files.Act_EditGalleryImage;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Quote backgrounds: eight categories, each a grid of pictures that open the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteBackgroundTest {

    @Test
    public void aCategoryPictureOpensTheEditorAndBackReturnsToTheCategories() {
        // Sets the static collage flag before building, so the run does not depend on what an
        // earlier test left there.
        AppConstant.isGridCollage = false;
        // A non-null path is seeded so that the later assertNull proves the picture tap cleared
        // it.
        AppConstant.selectedImagePath = "/some/earlier/collage.png";
        Act_QuoteBackground screen = Robolectric.buildActivity(Act_QuoteBackground.class).setup().get();
        assertEquals(screen.getString(R.string.Act_QuoteBackground), screen.getTitle().toString());
        View categories = screen.findViewById(R.id.quote_bk_layout_categories);
        View grid = screen.findViewById(R.id.quote_bk_layout_grid_images);
        assertEquals(View.GONE, grid.getVisibility());

        screen.findViewById(R.id.quote_bk_layout_vacation).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, categories.getVisibility());
        GridView pictures = screen.findViewById(R.id.quote_bk_gridview);
        // Vacation holds three pictures, so position 1 below is the second one, which matches
        // vacation_image_2.
        assertEquals(3, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 1, 1);
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(Act_EditGalleryImage.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.drawable.vacation_image_2, AppConstant.selectedImageId);
        assertNull(AppConstant.selectedImagePath);

        // The first back only leaves the grid, so the activity must stay open.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.quote_bk_layout_funny).performClick();
        // Home acts like back: from the funny grid it returns to the categories, and a second
        // press, made from the categories, finishes the activity.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, categories.getVisibility());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }
}
