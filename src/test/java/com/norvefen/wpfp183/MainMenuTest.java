/*
 * Checks the main menu under Robolectric. Each entry is clicked, the intent it started is read
 * from the activity's shadow, and its target class, extras and the static
 * AppConstant.isGridCollage flag are checked. Most targets are then built with that same intent to
 * show that they start. The photo screen is not built here, because it needs device images. A
 * second test checks that a back press exits only when it comes within three seconds of the
 * previous one.
 */
package com.norvefen.wpfp183;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norvefen.wpfp183.Famous_Emoji.FamousPeople_Emoji_Quote;
import com.norvefen.wpfp183.Gallery_Files.Act_GalleryPhotoSelectActivity;
import com.norvefen.wpfp183.Quote_Background.Act_QuoteBackground;
import com.norvefen.wpfp183.Quotes_Files.Act_Quotes;
import com.norvefen.wpfp183.Your_Snaps.Act_YourSnapsImages;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each main menu entry opens its screen with the extras and flags it sets, and that screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * JUnit makes a new test object for each test, so each test gets a freshly built menu screen.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * getNextStartedActivity removes the intent it returns. Each call therefore sees only the
     * activity started by its own click.
     */
    private Intent click(int id, Class<? extends Activity> expected) {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screen an entry names opens with what the entry sent (the photos screen, which needs
     * the device's images, has its own test).
     */
    private Intent open(int id, Class<? extends Activity> expected) {
        Intent intent = click(id, expected);
        // Building the target with the very intent the menu sent shows that the extras and flags
        // it set are enough for that screen to start.
        assertNotNull(Robolectric.buildActivity(expected, intent).setup().get());
        return intent;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        open(R.id.btn_your_snaps, Act_YourSnapsImages.class);
        // The photos entry sends a bare intent with no extras; its screen is built in its own
        // test.
        assertNull(click(R.id.img_photos, Act_GalleryPhotoSelectActivity.class).getExtras());

        open(R.id.img_quotes, Act_QuoteBackground.class);
        // The quotes and grid entries open the same screen and differ only in this static flag:
        // quotes clears it and grid sets it.
        assertFalse(AppConstant.isGridCollage);
        open(R.id.img_grid, Act_QuoteBackground.class);
        assertTrue(AppConstant.isGridCollage);

        assertEquals("Manage Quotes", open(R.id.img_manage_quotes, Act_Quotes.class).getStringExtra("Title"));
        assertEquals("FamousPeople", open(R.id.img_famous, FamousPeople_Emoji_Quote.class).getStringExtra("ForActivity"));
        assertEquals("Emoji", open(R.id.img_emojis, FamousPeople_Emoji_Quote.class).getStringExtra("ForActivity"));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // Moves the main looper past the three-second window, so the next press starts a new
        // window instead of exiting.
        ShadowLooper.idleMainLooper(3001, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This second press comes within the window opened by the one before it, so the screen
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
