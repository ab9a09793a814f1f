/*
 * Walks the quote screens as a user would: managing favourites, adding and deleting My Quotes, and
 * picking a quote that is relayed back to the caller. Each step starts an activity for a result.
 * The test reads the started intent through shadowOf, checks its target class and request code,
 * then builds that target from the same intent. Answers are handed back explicitly with
 * receiveResult. Favourites persist through StorePref, which the tests read directly to check what
 * the screens stored.
 */
package com.norvefen.wpfp183.Quotes_Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.StorePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Quotes: managing favourites, my quotes, and picking a quote for the editor, through the
 * intents and results the screens send one another.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Reads the same stored favourites the screens write, since the screens' taps show up in its
     * getFavorites.
     */
    private StorePref store;

    @Before
    public void setUp() {
        store = new StorePref(RuntimeEnvironment.getApplication());
        // The image fields are static and outlive any single activity, so every test resets them
        // to a known background.
        AppConstant.selectedImagePath = null;
        AppConstant.selectedImageId = R.drawable.love_image_1;
    }

    /**
     * The "Title" extra with "Manage Quotes" puts the screens in manage mode, where a quote tap
     * toggles its favourite and My Quotes offers the add button. Without the extra, a tap opens
     * Act_TextEffect and the add button is hidden.
     */
    private Act_Quotes quotes(boolean manage) {
        Intent intent = new Intent();
        if (manage) {
            intent.putExtra("Title", "Manage Quotes");
        }
        return Robolectric.buildActivity(Act_Quotes.class, intent).setup().get();
    }

    private ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Taps a row, and returns what the tap started, opened with its intent.
     */
    private <T extends Activity> T tapAndOpen(Activity from, ListView list, int position, Class<T> expected, int requestCode) {
        // The tapped position is passed as the item id as well.
        list.performItemClick(null, position, position);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        // The new activity is built from the caller's own intent, so it sees exactly the extras
        // the caller sent.
        return Robolectric.buildActivity(expected, request.intent).setup().get();
    }

    /**
     * Builds a fresh row view for the position and returns the resource id its favourite icon was
     * created from, which tells fav_normal from fav_selected.
     */
    private int favouriteIcon(Act_QuotesDetail detail, int position) {
        ListView list = list(detail, R.id.quotes_detail_list);
        ImageView icon = list.getAdapter().getView(position, null, list).findViewById(R.id.quotes_detail_design_img_favorite);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void manageQuotesMarksFavouritesAndKeepsThem() {
        // No favourites are stored at first, not even an empty list, and then the list shows only
        // the ten categories with BirthDay first.
        assertNull(store.getFavorites());
        Act_Quotes categories = quotes(true);
        ListView list = list(categories, R.id.quotes_list);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("BirthDay", list.getAdapter().getItem(0));

        Act_QuotesDetail detail = tapAndOpen(categories, list, 0, Act_QuotesDetail.class, AppConstant.quoteDetailRequest);
        ListView quotes = list(detail, R.id.quotes_detail_list);
        assertEquals(Quote.getQuotes("BirthDay").size(), quotes.getAdapter().getCount());
        String third = Quote.getQuotes("BirthDay").get(2).getQuote();
        assertEquals(R.drawable.fav_normal, favouriteIcon(detail, 2));
        quotes.performItemClick(null, 2, 2);
        assertEquals(R.drawable.fav_selected, favouriteIcon(detail, 2));
        // Marking a favourite stores the quote's text.
        assertEquals(Arrays.asList(third), store.getFavorites());
        quotes.performItemClick(null, 2, 2);
        assertEquals(R.drawable.fav_normal, favouriteIcon(detail, 2));
        // Unmarking leaves an empty list behind, not null.
        assertTrue(store.getFavorites().isEmpty());
        // A third tap marks the quote again, so the screens rebuilt next see one favourite.
        quotes.performItemClick(null, 2, 2);

        // A new list shows MyQuotes first, which moves every category one down.
        categories = quotes(true);
        list = list(categories, R.id.quotes_list);
        // Eleven rows are shown: the ten categories plus MyQuotes.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("MyQuotes", list.getAdapter().getItem(0));
        detail = tapAndOpen(categories, list, 1, Act_QuotesDetail.class, AppConstant.quoteDetailRequest);
        assertEquals("BirthDay", detail.getTitle().toString());
        // A fresh detail screen restores the marked state from the store.
        assertEquals(R.drawable.fav_selected, favouriteIcon(detail, 2));

        // Festival and Season have no quotes: their list stays empty.
        detail = tapAndOpen(categories, list, 10, Act_QuotesDetail.class, AppConstant.quoteDetailRequest);
        assertEquals("Season", detail.getTitle().toString());
        // Position 10 is now the last category, and with no quotes no adapter is set at all.
        assertNull(list(detail, R.id.quotes_detail_list).getAdapter());
    }

    /**
     * Opens the add dialog from the edit button, types the text and presses done. getLatestDialog
     * picks up the dialog this call just opened.
     */
    private void addInDialog(FavoriteQuotes mine, String text) {
        mine.findViewById(R.id.favoritequote_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_custom_quote_edt_quote)).setText(text);
        dialog.findViewById(R.id.add_custom_quote_img_done_add_quote).performClick();
    }

    @Test
    public void myQuotesAddsAndDeletesStoredQuotes() {
        // With one stored quote, MyQuotes sits at position 0.
        store.setFavorites(new ArrayList<>(Arrays.asList("Stored words")));
        Act_Quotes categories = quotes(true);
        FavoriteQuotes mine = tapAndOpen(categories, list(categories, R.id.quotes_list), 0, FavoriteQuotes.class, AppConstant.favoriteQuotesRequest);
        ListView list = list(mine, R.id.favoritequote_list);
        assertEquals(1, list.getAdapter().getCount());

        // A whitespace-only quote is rejected with a toast, and the list keeps its one row.
        addInDialog(mine, "   ");
        assertEquals("Please enter quote.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        addInDialog(mine, "My own words");
        assertEquals(2, list.getAdapter().getCount());
        // The new quote is appended after the stored one, and the order is kept in the store.
        assertEquals(Arrays.asList("Stored words", "My own words"), store.getFavorites());

        // In My Quotes the row's favourite icon deletes the row. Removing index 0 leaves only "My
        // own words", both on screen and in the store.
        list.getAdapter().getView(0, null, list).findViewById(R.id.quotes_detail_design_img_favorite).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("My own words", list.getAdapter().getItem(0));
        assertEquals(Arrays.asList("My own words"), store.getFavorites());
    }

    /**
     * Done in Act_TextEffect, its answer handed to the screen that asked.
     */
    private void done(Activity caller, Act_TextEffect textEffect) {
        shadowOf(textEffect).clickMenuItem(R.id.action_done);
        shadowOf(caller).receiveResult(textEffect.getIntent(), shadowOf(textEffect).getResultCode(),
                shadowOf(textEffect).getResultIntent());
    }

    private void assertPassedBack(Activity child, Act_Quotes categories, String quote) {
        // The answer is relayed two levels up. The child finishes with 888, the categories screen
        // receives that and finishes with 777, and its result intent carries the quote under
        // "MESSAGE".
        assertTrue(child.isFinishing());
        assertEquals(888, shadowOf(child).getResultCode());
        shadowOf(categories).receiveResult(child.getIntent(), 888, shadowOf(child).getResultIntent());
        assertTrue(categories.isFinishing());
        assertEquals(777, shadowOf(categories).getResultCode());
        assertEquals(quote, shadowOf(categories).getResultIntent().getStringExtra("MESSAGE"));
    }

    @Test
    public void aPickedQuoteTravelsBackToTheEditor() {
        Act_Quotes categories = quotes(false);
        // With no favourites stored, position 1 is Wedding, right after BirthDay.
        Act_QuotesDetail detail = tapAndOpen(categories, list(categories, R.id.quotes_list), 1, Act_QuotesDetail.class, AppConstant.quoteDetailRequest);
        String quote = Quote.getQuotes("Wedding").get(0).getQuote();
        Act_TextEffect textEffect = tapAndOpen(detail, list(detail, R.id.quotes_detail_list), 0, Act_TextEffect.class, AppConstant.textEffectRequest);
        // The tapped quote's text reaches the editor in the "Quote" extra.
        assertEquals(quote, textEffect.getIntent().getStringExtra("Quote"));

        // Back without Done returns nothing, and the list stays.
        textEffect.onBackPressed();
        // A cancelled answer with no data must leave the detail screen open.
        shadowOf(detail).receiveResult(textEffect.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());

        // Each tap starts a new Act_TextEffect, so a second one is opened here for the Done path.
        textEffect = tapAndOpen(detail, list(detail, R.id.quotes_detail_list), 0, Act_TextEffect.class, AppConstant.textEffectRequest);
        done(detail, textEffect);
        assertPassedBack(detail, categories, quote);
    }

    @Test
    public void aQuoteFromMyQuotesTravelsBackToo() {
        store.setFavorites(new ArrayList<>(Arrays.asList("Stored words")));
        Act_Quotes categories = quotes(false);
        FavoriteQuotes mine = tapAndOpen(categories, list(categories, R.id.quotes_list), 0, FavoriteQuotes.class, AppConstant.favoriteQuotesRequest);
        // Outside manage mode, My Quotes hides its add button.
        assertFalse(mine.findViewById(R.id.favoritequote_edit).isShown());
        Act_TextEffect textEffect = tapAndOpen(mine, list(mine, R.id.favoritequote_list), 0, Act_TextEffect.class, AppConstant.textEffectRequest);
        done(mine, textEffect);
        assertPassedBack(mine, categories, "Stored words");
    }

    @Test
    public void quotesAreFoundByTheirExactCategoryKey() {
        for (String key : new String[]{"BirthDay", "Wedding", "Vacation", "Love", "Friends", "Family", "Famous", "Funny"}) {
            assertFalse(key, Quote.getQuotes(key).isEmpty());
        }
        // The lookup is case-sensitive, so a lowercase key finds nothing.
        assertTrue(Quote.getQuotes("birthday").isEmpty());
        assertTrue(Quote.getQuotes("Festival").isEmpty());
        // Each call builds a fresh list, so a favourite flag set on one does not carry over.
        Quote.getQuotes("Love").get(0).setFavorite(true);
        assertFalse(Quote.getQuotes("Love").get(0).isFavorite());
    }
}
