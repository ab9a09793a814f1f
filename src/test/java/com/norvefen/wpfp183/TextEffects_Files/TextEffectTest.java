/*
 * Drives Act_TextEffect opened with a "Quote" extra, reading its fields previewText,
 * currentEffect, effects, shaderAdapter and shaderTabs directly. Font, colour, shader, style and
 * shadow colour controls are checked against the preview and against the effect that Done stores.
 * Done is expected to add the effect to the static AppConstant.textEffects and answer 999 with the
 * quote under "MESSAGE". With the "isEditTextEffect" and "EditOnIndexValue" extras, the screen
 * reopens that stored entry and replaces it on Done. The list is cleared before each test so
 * indices start at zero.
 */
package com.norvefen.wpfp183.TextEffects_Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.norvefen.wpfp183.Await;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyTypeface;

/**
 * The text effect screen as the editor opens it: font, colour, shader and shadow style on the
 * preview, the colour pickers, and Done storing the effect (new or edited).
 */
@RunWith(RobolectricTestRunner.class)
public class TextEffectTest {

    private Act_TextEffect screen;
    /**
     * The palette from R.array.color_codes. A colour grid or shadow strip entry at position n is
     * checked against colors[n].
     */
    private int[] colors;

    private Act_TextEffect open(Intent intent) {
        // These static image fields outlive an activity, so they are reset before every build,
        // including the reopen for edit.
        AppConstant.selectedImagePath = null;
        AppConstant.selectedImageId = R.drawable.love_image_1;
        return Robolectric.buildActivity(Act_TextEffect.class, intent).setup().get();
    }

    @Before
    public void openWithAQuote() {
        AppConstant.textEffects.clear();
        screen = open(new Intent().putExtra("Quote", "Carpe diem"));
        colors = screen.getResources().getIntArray(R.array.color_codes);
    }

    private String font() {
        // Reads the family name held by Robolectric's legacy typeface shadow. The name ends in the
        // font's asset path, hence the endsWith checks.
        return ((ShadowLegacyTypeface) shadowOf(screen.previewText.getTypeface())).getFontDescription().getFamilyName();
    }

    private void tapFont(int position) {
        ListView list = screen.findViewById(R.id.text_effect_list_font_names);
        // The click goes to the row's font_parent_main child, so a fresh row is built from the
        // adapter and that child clicked.
        list.getAdapter().getView(position, null, list).findViewById(R.id.font_parent_main).performClick();
    }

    private void tapStyle(int position) {
        ListView list = screen.findViewById(R.id.text_effect_list_style_effects);
        list.performItemClick(null, position, position);
    }

    private View shadowColorEntry(int position) {
        // The strip's first child holds the entries. Entry 0 opens the shadow picker instead of
        // setting a colour.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.text_effect_style_color)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void fontAndColourChangeThePreview() throws Exception {
        assertEquals("Carpe diem", screen.previewText.getText().toString());
        // The preview starts in the ALGER font, and font row 1 switches it to DejaVuSansMono.
        assertTrue(font().endsWith("fonts/ALGER.ttf"));
        tapFont(1);
        assertTrue(font().endsWith("fonts/DejaVuSansMono.ttf"));

        GridView grid = screen.findViewById(R.id.text_effect_grid_colors);
        grid.performItemClick(null, 3, 3);
        assertEquals(colors[3], screen.previewText.getCurrentTextColor());

        // The first swatch opens the picker over the screen; its changes colour the preview.
        grid.performItemClick(null, 0, 0);
        View picker = screen.findViewById(R.id.colorpicker_layout_text);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The colour picker hides the action bar while it is shown.
        assertFalse(screen.getSupportActionBar().isShowing());
        ColorPicker textPicker = screen.findViewById(R.id.texteffect_picker_text);
        // Before any pick the text takes the picker's colour, not a transparent 0.
        assertEquals(textPicker.getColor(), screen.previewText.getCurrentTextColor());
        assertNotEquals(0, Color.alpha(screen.previewText.getCurrentTextColor()));
        textPicker.getOnColorChangedListener().onColorChanged(Color.GREEN);
        assertEquals(Color.GREEN, screen.previewText.getCurrentTextColor());
        screen.onBackPressed();
        assertEquals(View.GONE, picker.getVisibility());
        // The action bar need not reappear at once after back, so the check is polled through
        // Await.
        Await.until(() -> screen.getSupportActionBar().isShowing());
        assertFalse(screen.isFinishing());
    }

    private GridView shaderGrid(int tab) throws Exception {
        screen.findViewById(R.id.texteffect_tabtxt_shader).performClick();
        // The fragment for the tab may have no view right after the shader tab is clicked, so its
        // view is awaited before the grid is looked up.
        return Await.until(() -> screen.shaderAdapter.getItem(tab).getView()).findViewById(R.id.frag_candy_shader_grid);
    }

    @Test
    public void eachShaderTabPaintsThePreviewWithItsPictures() throws Exception {
        int[] arrays = {R.array.shader_candy, R.array.shader_hot_metals, R.array.shader_text};
        for (int tab = 0; tab < arrays.length; tab++) {
            GridView grid = shaderGrid(tab);
            // The expected picture is the first resource of the same typed array that the tab's
            // grid shows, and the grid must hold one cell per array entry.
            int first = screen.getResources().obtainTypedArray(arrays[tab]).getResourceId(0, 0);
            assertEquals(screen.getResources().obtainTypedArray(arrays[tab]).length(), grid.getAdapter().getCount());
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.color_img_color).performClick();
            assertTrue(screen.previewText.getPaint().getShader() instanceof BitmapShader);
            assertEquals(first, screen.currentEffect.getGradientImage());
            // A shader sets the effect's text colour to 0, so the effect keeps only one of colour
            // and shader.
            assertEquals(0, screen.currentEffect.getTextColor());
        }
        assertEquals("Hot Metal", screen.shaderTabs.getTabAt(1).getText().toString());
        // A style then resets the paint to white text: the effect leaves the shader too.
        tapStyle(1);
        assertEquals(Color.WHITE, screen.previewText.getCurrentTextColor());
        assertEquals(0, screen.currentEffect.getGradientImage());
        assertEquals(Color.WHITE, screen.currentEffect.getTextColor());
    }

    @Test
    public void eachShadowStyleChangesThePreviewAsNamed() {
        tapStyle(2); // soft shadow above
        // Style 2 draws a yellow shadow of radius 1.5 moved 3 to the left.
        assertEquals(1.5f, screen.previewText.getShadowRadius(), 0.001);
        assertEquals(-3f, screen.previewText.getShadowDx(), 0.001);
        assertEquals(Color.YELLOW, screen.previewText.getShadowColor());
        tapStyle(5); // glowing
        assertEquals(12f, screen.previewText.getShadowRadius(), 0.001);
        tapStyle(6); // ethereal
        assertEquals(Color.BLACK, screen.previewText.getCurrentTextColor());
        tapStyle(7); // spooky: only the outline shows
        assertEquals(Color.TRANSPARENT, screen.previewText.getCurrentTextColor());
        tapStyle(8); // normal blur
        assertTrue(screen.previewText.getPaint().getMaskFilter() instanceof BlurMaskFilter);
        tapStyle(12); // emboss
        assertTrue(screen.previewText.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        tapStyle(14); // strike-through
        assertTrue((screen.previewText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        tapStyle(0); // simple: the strike and filter are gone
        assertEquals(0, screen.previewText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(null, screen.previewText.getPaint().getMaskFilter());
        // Every tap selects one style, so after the taps exactly one entry is selected, and it is
        // the last one tapped, index 0.
        int selected = 0;
        for (ShadowEffect effect : screen.effects) {
            selected += effect.isSelected() ? 1 : 0;
        }
        assertEquals(1, selected);
        assertTrue(screen.effects.get(0).isSelected());

        // The shadow colour strip: an entry colours the shadow; the first opens the picker.
        shadowColorEntry(3).performClick();
        assertEquals(colors[3], screen.previewText.getShadowColor());
        shadowColorEntry(0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.colorpicker_layout_shadow).getVisibility());
        // Opening the picker keeps the strip colour until the picker reports a change.
        assertEquals(colors[3], screen.previewText.getShadowColor());
        ((ColorPicker) screen.findViewById(R.id.texteffect_picker_shadow)).getOnColorChangedListener().onColorChanged(Color.CYAN);
        assertEquals(Color.CYAN, screen.previewText.getShadowColor());
    }

    @Test
    public void doneStoresTheEffectAndEditReopensIt() throws Exception {
        // Font row 1, style 12 (emboss) and colour 4 make up the effect that Done stores.
        tapFont(1);
        tapStyle(12);
        ((GridView) screen.findViewById(R.id.text_effect_grid_colors)).performItemClick(null, 4, 4);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertEquals(999, shadowOf(screen).getResultCode());
        assertEquals("Carpe diem", shadowOf(screen).getResultIntent().getStringExtra("MESSAGE"));
        assertEquals(1, AppConstant.textEffects.size());
        TextEffect stored = AppConstant.textEffects.get(0);
        // The font is stored by its bare family name, without the asset path or extension.
        assertEquals("DejaVuSansMono", stored.getFontFace());
        assertEquals(colors[4], stored.getTextColor());
        assertEquals(0, stored.getGradientImage());

        // Edit mode reopens entry 0 of AppConstant.textEffects.
        Intent edit = new Intent().putExtra("Quote", "Carpe diem")
                .putExtra("isEditTextEffect", true).putExtra("EditOnIndexValue", 0);
        screen = open(edit);
        assertTrue(font().endsWith("fonts/DejaVuSansMono.ttf"));
        // Reopening restores the font, the selected style at index 12 and colour 4.
        assertTrue(screen.effects.get(12).isSelected());
        assertEquals(colors[4], screen.previewText.getCurrentTextColor());
        // A new shadow colour redraws the stored style; Done keeps the untouched text colour.
        shadowColorEntry(3).performClick();
        assertTrue(screen.previewText.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        stored = AppConstant.textEffects.get(0);
        // The style is stored with the name from R.string.emboss, and the new shadow colour
        // replaces the old one.
        assertEquals(screen.getString(R.string.emboss), stored.getShadowEffect().getName());
        assertEquals(colors[3], stored.getShadowColor());
        assertEquals(colors[4], stored.getTextColor());

        screen = open(edit);
        // A shader replaces the colour: the stored effect keeps one of the two.
        GridView grid = shaderGrid(0);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.color_img_color).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_done);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(999, shadowOf(screen).getResultCode());
        // The edited index comes back in the answer, and the list still holds one entry, so the
        // edit replaced it instead of adding one.
        assertEquals(0, result.getIntExtra("EditOnIndexValue", -1));
        assertEquals(1, AppConstant.textEffects.size());
        assertEquals(0, AppConstant.textEffects.get(0).getTextColor());
        // shader_candy_2 is the picture at position 1 of tab 0, candy. It replaces colour 4, which
        // is stored as 0.
        assertEquals(R.drawable.shader_candy_2, AppConstant.textEffects.get(0).getGradientImage());
    }
}
