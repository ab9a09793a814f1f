/*
 * Builds the picture editor under Robolectric on a drawable chosen through the static AppConstant
 * fields, drives its buttons, and reads the outcome from four places: the ImageView's bitmap, the
 * quote container, toasts and dialogs, and the intents it starts. Effects finish after the click
 * returns, so applyEffect polls until the effect code is set and the shown bitmap object has been
 * replaced. Adding a quote starts Act_TextEffect for a result; doneInTextEffect stands in for the
 * round trip by building that screen on the editor's own request and handing its result back.
 * AppConstant.textEffects keeps the quote list beside the views, so the quote tests check both.
 */
package com.norvefen.wpfp183.ImageEffects_Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvefen.wpfp183.Await;
import com.norvefen.wpfp183.ImageEffects_Files.helper.ImageEffects;
import com.norvefen.wpfp183.Quotes_Files.Act_Quotes;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture editor: effects, quotes on the picture (added, dragged, tapped, edited, removed),
 * save and share. It opens on a drawable, as the background screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditGalleryImageTest {

    /**
     * Rebuilt before every test; the file-based test replaces it with a second instance that reads
     * a file.
     */
    private Act_EditGalleryImage editor;
    /**
     * Holds one child view per quote on the picture, in the order the quotes were added; quoteText
     * indexes into it.
     */
    private RelativeLayout canvas;

    @Before
    public void openOnDrawable() {
        // A white circle on dark blue: both ends of brightness, and an edge to blur.
        AppConstant.selectedImagePath = null;
        // The AppConstant fields are static and keep their values between tests, so the path set
        // by the file test is cleared first; the editor then takes the drawable id.
        AppConstant.selectedImageId = R.drawable.wedding_image_1;
        editor = Robolectric.buildActivity(Act_EditGalleryImage.class).setup().get();
        canvas = editor.findViewById(R.id.edit_gallery_layout_top_container);
    }

    /**
     * Reads whatever bitmap the editor currently shows; the cast relies on the editor setting a
     * BitmapDrawable.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.edit_gallery_image)).getDrawable()).getBitmap();
    }

    /**
     * Keeps the old bitmap object so the wait can tell when the picture has actually been
     * replaced; waiting on the effect code alone could return the old picture. Returns the new
     * bitmap.
     */
    private Bitmap applyEffect(int button, int code) throws Exception {
        Bitmap before = shown();
        editor.findViewById(button).performClick();
        Await.until(() -> AppConstant.imageEffect == code && shown() != before);
        return shown();
    }

    @Test
    public void effectsChangeThePictureAsNamed() throws Exception {
        Bitmap original = shown();
        // (2,2) lies in the dark blue background and (48,32) at the centre of the white circle.
        int dark = original.getPixel(2, 2), light = original.getPixel(48, 32);
        assertEquals(Color.WHITE, light);

        Bitmap gray = applyEffect(R.id.footer_menu_gray, 1);
        int g = gray.getPixel(2, 2);
        // Gray makes all three channels equal, and the result must differ from the original blue.
        assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));
        assertNotEquals(dark, g);

        int sepia = applyEffect(R.id.footer_menu_sepia, 2).getPixel(2, 2);
        // Sepia orders the channels red above green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

        Bitmap binary = applyEffect(R.id.footer_menu_binary, 3);
        // Binary sends the dark background to black and the white centre to white.
        assertEquals(Color.BLACK, binary.getPixel(2, 2));
        assertEquals(Color.WHITE, binary.getPixel(48, 32));

        int inverted = applyEffect(R.id.footer_menu_invert, 4).getPixel(2, 2);
        // Invert replaces each channel c with 255 - c.
        assertEquals(Color.rgb(255 - Color.red(dark), 255 - Color.green(dark), 255 - Color.blue(dark)), inverted);

        // Both tints are read on the white centre, where any shift in colour shows: blue raises
        // blue above red and green, and pink orders red above blue above green.
        int blue = applyEffect(R.id.footer_menu_alpha_blue, 5).getPixel(48, 32);
        assertTrue(Color.blue(blue) > Color.red(blue) && Color.blue(blue) > Color.green(blue));

        int pink = applyEffect(R.id.footer_menu_alpha_pink, 6).getPixel(48, 32);
        assertTrue(Color.red(pink) > Color.blue(pink) && Color.blue(pink) > Color.green(pink));

        // The circle's edge (radius 21 about 48,32) lies between its two colours once blurred.
        int edge = applyEffect(R.id.footer_menu_blur, 7).getPixel(69, 32);
        assertTrue(Color.red(edge) > Color.red(dark) && Color.red(edge) < 255);

        // Original reloads the resource: the new drawable reports the id it was created from
        // instead of carrying an edited bitmap.
        editor.findViewById(R.id.footer_menu_original).performClick();
        assertEquals(R.drawable.wedding_image_1,
                shadowOf(((ImageView) editor.findViewById(R.id.edit_gallery_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void effectsReadAPictureFromItsFile() throws Exception {
        // Writes love_image_1 as a PNG to the cache directory and rebuilds the editor on its path.
        // selectedImageId still holds wedding_image_1 from the setup, so the inverted #F44336
        // checked below shows that the path is used ahead of the id.
        File file = new File(editor.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        BitmapFactory.decodeResource(editor.getResources(), R.drawable.love_image_1).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AppConstant.selectedImagePath = file.getPath();
        editor = Robolectric.buildActivity(Act_EditGalleryImage.class).setup().get();

        Bitmap inverted = applyEffect(R.id.footer_menu_invert, 4);
        // love_image_1's circle is #F44336.
        assertEquals(Color.rgb(255 - 0xF4, 255 - 0x43, 255 - 0x36), inverted.getPixel(48, 32));
        // With a file, Original decodes the file again: the result is a new bitmap object with the
        // same width as the edited one.
        editor.findViewById(R.id.footer_menu_original).performClick();
        assertNotSame(inverted, shown());
        assertEquals(inverted.getWidth(), shown().getWidth());
    }

    @Test
    public void effectCodesOutsideTheMenuLeaveThePictureAndNoPictureGivesNone() throws Exception {
        // Code 0 is not one of the menu codes 1 to 7, so the result keeps the shown picture's
        // pixels: the blue background and the white centre.
        Bitmap same = ImageEffects.applyEffect(editor, 0);
        assertEquals(shown().getPixel(2, 2), same.getPixel(2, 2));
        assertEquals(Color.WHITE, same.getPixel(48, 32));

        // No path and no drawable: nothing decodes, and the editor says so.
        AppConstant.selectedImageId = 0;
        // With no path and an id of 0 there is nothing to decode, so the effect gives null. The
        // gray button then shows the failure toast.
        assertNull(ImageEffects.applyEffect(editor, 1));
        editor.findViewById(R.id.footer_menu_gray).performClick();
        // Only the code is awaited, because the shown bitmap never changes on failure.
        Await.until(() -> AppConstant.imageEffect == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oh Sorry! Effect can not be applied"));
    }

    /**
     * Opens Act_TextEffect as the editor's request, lets it choose colour and Done, and hands
     * its answer back as the system would.
     */
    private void doneInTextEffect(ShadowActivity.IntentForResult request, int colorPosition) {
        // Built on the editor's own request intent, so it receives exactly the extras the editor
        // sent, such as "Quote" and "EditOnIndexValue".
        Act_TextEffect textEffect = Robolectric.buildActivity(Act_TextEffect.class, request.intent).setup().get();
        ((android.widget.GridView) textEffect.findViewById(R.id.text_effect_grid_colors))
                .performItemClick(null, colorPosition, colorPosition);
        // Done sets the text screen's result code and intent; both are then read from its shadow.
        shadowOf(textEffect).clickMenuItem(R.id.action_done);
        // receiveResult matches the request intent to the request code the editor started it with,
        // and calls the editor's result handler as the system would.
        shadowOf(editor).receiveResult(request.intent, shadowOf(textEffect).getResultCode(),
                shadowOf(textEffect).getResultIntent());
    }

    private TextView quoteText(int index) {
        // Each quote child holds its text in this TextView; the child also holds the edit and
        // remove icons.
        return canvas.getChildAt(index).findViewById(R.id.quote_on_image_txt_quote);
    }

    /**
     * The full path to adding a written quote: the footer opens the options, "write quote" opens
     * the text box, and Done checks the text and starts Act_TextEffect.
     */
    private void writeQuote(String text) {
        editor.findViewById(R.id.footer_add_quote).performClick();
        editor.findViewById(R.id.layout_quotes_options_writequote).performClick();
        ((EditText) editor.findViewById(R.id.edit_gallery_edt_quote)).setText(text);
        editor.findViewById(R.id.edit_gallery_img_done_add_quote).performClick();
    }

    @Test
    public void quotesAreWrittenEditedMovedAndRemoved() {
        // Act_TextEffect's colour grid follows this array, so choosing position 3 should give the
        // quote colors[3].
        int[] colors = editor.getResources().getIntArray(R.array.color_codes);
        // Empty text is refused with a toast, and nothing is started.
        writeQuote("");
        assertEquals("Please enter quote first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        writeQuote("First words");
        // A non-empty quote starts the text screen for a result, with the textEffectRequest code
        // and the text under "Quote".
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AppConstant.textEffectRequest, request.requestCode);
        assertEquals("First words", request.intent.getStringExtra("Quote"));
        doneInTextEffect(request, 3);
        writeQuote("Second words");
        doneInTextEffect(shadowOf(editor).getNextStartedActivityForResult(), 4);
        assertEquals(2, canvas.getChildCount());
        assertEquals("First words", quoteText(0).getText().toString());
        assertEquals(colors[3], quoteText(0).getCurrentTextColor());
        assertEquals(colors[4], quoteText(1).getCurrentTextColor());

        // A drag moves the quote; a tap shows its border and icons; the canvas hides them.
        View quote = canvas.getChildAt(0);
        View editIcon = quote.findViewById(R.id.quote_on_image_img_edit_effects);
        float x = quote.getX();
        quote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 70, 40, 0));
        quote.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 70, 40, 0));
        // The drag from (10,10) to (70,40) moves the quote 60 pixels to the right. After a drag
        // the edit icons stay hidden.
        assertEquals(x + 60, quote.getX(), 0.01);
        assertEquals(View.INVISIBLE, editIcon.getVisibility());
        quote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up at the same point count as a tap, which shows the quote's icons.
        quote.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, editIcon.getVisibility());
        // A click on the canvas hides the icons of the tapped quote again.
        canvas.performClick();
        assertEquals(View.INVISIBLE, editIcon.getVisibility());

        // Edit replaces the first quote in place.
        editIcon.performClick();
        // The edit request carries the quote's index, 0 for the first quote, so the result
        // replaces that quote. The count stays 2, the text is kept and only the colour changes,
        // both in the view and in textEffects.
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(0, request.intent.getIntExtra("EditOnIndexValue", -1));
        doneInTextEffect(request, 5);
        assertEquals(2, canvas.getChildCount());
        assertEquals(2, AppConstant.textEffects.size());
        assertEquals("First words", quoteText(0).getText().toString());
        assertEquals(colors[5], quoteText(0).getCurrentTextColor());
        assertEquals(colors[5], AppConstant.textEffects.get(0).getTextColor());

        // Remove asks first: No keeps the quote, Yes removes it and renumbers the rest.
        canvas.getChildAt(0).findViewById(R.id.quote_on_image_img_remove).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps both quotes.
        dialog.findViewById(R.id.dialog_delete_no).performClick();
        assertEquals(2, canvas.getChildCount());
        canvas.getChildAt(0).findViewById(R.id.quote_on_image_img_remove).performClick();
        // Yes removes the first quote. The quote that was second now has tag 0, which matches its
        // new place in the container and in textEffects.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_yes).performClick();
        assertEquals(1, canvas.getChildCount());
        assertEquals("Second words", quoteText(0).getText().toString());
        assertEquals(0, canvas.getChildAt(0).getTag());
        assertEquals("Second words", AppConstant.textEffects.get(0).getText());
    }

    @Test
    public void aQuoteFromTheListIsAdded() {
        editor.findViewById(R.id.layout_quotes_options_listquotes).performClick();
        // The quote-list option starts Act_Quotes for a result with the quotesRequest code; the
        // result is handed back here without building Act_Quotes.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Act_Quotes.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(AppConstant.quotesRequest, request.requestCode);
        // Act_Quotes answers 777 once Act_TextEffect has stored the effect on its way back.
        Act_TextEffect textEffect = Robolectric.buildActivity(Act_TextEffect.class,
                new Intent().putExtra("Quote", "Listed words")).setup().get();
        shadowOf(textEffect).clickMenuItem(R.id.action_done);
        // Only the result code and the "MESSAGE" text reach the editor, which adds one quote with
        // that text.
        shadowOf(editor).receiveResult(request.intent, 777, new Intent().putExtra("MESSAGE", "Listed words"));
        assertEquals(1, canvas.getChildCount());
        assertEquals("Listed words", quoteText(0).getText().toString());
    }

    @Test
    public void saveWritesThePictureAndShareSendsAFreshCopy() throws Exception {
        // With storage mounted, save can write into DCIM under a folder named after the app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                editor.getString(R.string.app_name));
        editor.findViewById(R.id.footer_save).performClick();
        // Save finishes after the click, so the test waits for its success toast before listing
        // the folder.
        Await.until(() -> "Image Saved to SD Card".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved PNG has the same size as the bitmap on screen.
        assertEquals(shown().getWidth(), picture.getWidth());
        assertEquals(shown().getHeight(), picture.getHeight());

        Thread.sleep(2);
        editor.findViewById(R.id.edit_gallery_img_share).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Share writes its own file: after it the folder holds two, and the stream is a file URI
        // to the new one, not to the saved one.
        assertEquals(2, folder.listFiles().length);
        assertEquals("file", stream.getScheme());
        assertFalse(stream.getPath().equals(saved[0].getPath()));
        assertTrue(new File(stream.getPath()).exists());

        // With the storage gone, save says it failed and share sends nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, save shows the failure toast.
        editor.findViewById(R.id.footer_save).performClick();
        Await.until(() -> ShadowToast.getTextOfLatestToast().startsWith("Oh Sorry! Image can not be saved"));
        editor.findViewById(R.id.edit_gallery_img_share).performClick();
        // With storage unmounted, share starts no chooser at all.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void quotesKeepTheirSizeOnADenseScreen() {
        // The dimension is read at xhdpi, in pixels. The preview and the added quote must both
        // report the same size, so density is applied only once.
        float size = editor.getResources().getDimension(R.dimen.text_size);
        writeQuote("Dense words");
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        Act_TextEffect textEffect = Robolectric.buildActivity(Act_TextEffect.class, request.intent).setup().get();
        assertEquals(size, textEffect.previewText.getTextSize(), 0.01);
        shadowOf(textEffect).clickMenuItem(R.id.action_done);
        // The result goes back with code 999 and the text screen's own result intent, and the
        // editor adds the quote at that same size.
        shadowOf(editor).receiveResult(request.intent, 999, shadowOf(textEffect).getResultIntent());
        assertEquals(size, quoteText(0).getTextSize(), 0.01);
    }
}
