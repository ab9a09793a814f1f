/*
 * Lets the user style a quote over the chosen image with a font, a solid or gradient fill, and one
 * of a fixed set of shadow styles, shown live in previewText. Every choice is also recorded in
 * currentEffect. On Done, currentEffect is either appended to the shared AppConstant.textEffects
 * list or replaces the entry at editIndex. The shadow color is global state in
 * AppConstant.shadowColor, which the drawing methods read, so it must be set before they run.
 * applyShadowEffect resets the whole paint and rebuilds it, so any color, typeface or size meant
 * to override it has to be applied after that call.
 */
package com.norvefen.wpfp183.TextEffects_Files;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.norvefen.wpfp183.ImageEffects_Files.helper.ImageEffects;
import com.norvefen.wpfp183.MyWidgets.MyTextView;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.adapters.ColorAdapter;
import com.norvefen.wpfp183.TextEffects_Files.adapters.FontAdapter;
import com.norvefen.wpfp183.TextEffects_Files.adapters.ShadowStyleAdapter;
import com.norvefen.wpfp183.TextEffects_Files.adapters.TextEffectPagerAdapter;
import com.norvefen.wpfp183.TextEffects_Files.TextEffectUtils.TextEffectHelper;
import com.norvefen.wpfp183.TextEffects_Files.fragments.ShaderCandyFragment;
import com.norvefen.wpfp183.TextEffects_Files.fragments.ShaderHotMetalsFragment;
import com.norvefen.wpfp183.TextEffects_Files.fragments.ShaderTextFragment;
import com.norvefen.wpfp183.utils.AppConstant;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Single screen with four tabs (font, color, shader, style); the tab labels send their clicks to
 * onClick, and the list and grid item listeners are attached in onCreate.
 */
public class Act_TextEffect extends AppCompatActivity implements
        View.OnClickListener {

    ImageView editImage;

    TextView fontTab, colorTab, shaderTab, styleTab;

    LinearLayout fontLayout, colorLayout, shaderLayout, styleLayout;

    LinearLayout textPickerLayout, shadowPickerLayout;

    GridView colorGrid;

    /**
     * Font names from a resource array; each name is also the base of an asset file loaded as
     * fonts/<name>.ttf, and the first name is the font preselected for a new effect.
     */
    String[] fontNames;

    /**
     * Shared by the color grid and the shadow color strip; position 0 in either list opens a color
     * picker instead of using colorCodes[0].
     */
    int[] colorCodes;

    public MyTextView previewText;

    HListView styleColorList;

    ListView styleEffectList;

    public TabLayout shaderTabs;

    ViewPager shaderPager;

    ColorPicker textPicker, shadowPicker;

    /**
     * selectedEffectIndex indexes effects and is the style redrawn whenever a color changes;
     * pickedColor keeps the last value reported by the text color picker.
     */
    int selectedEffectIndex = 0, pickedColor;

    ListView fontNameList;

    /**
     * Built once by loadEffects; list order defines the positions used by the style list and by
     * selectedEffectIndex, with index 0 the default style.
     */
    ArrayList<ShadowEffect> effects;

    /**
     * Collects the user's choices. It is in gradient mode when gradientImage is nonzero and
     * textColor is 0, and in color mode when gradientImage is 0.
     */
    TextEffect currentEffect;

    AdView adView;

    AdRequest adRequest;

    private StartAppAd startAppAd;

    private InterstitialAd interstitialAd;

    TextEffectPagerAdapter shaderAdapter;

    ShaderCandyFragment candyFragment;

    ShaderHotMetalsFragment hotMetalFragment;

    ShaderTextFragment textFragment;

    /**
     * quote stays empty unless an image branch in onCreate sets it; it is returned to the caller
     * as the MESSAGE extra on Done.
     */
    String logTag = "TextEffect", quote = "";

    /**
     * Position in AppConstant.textEffects being edited; it becomes -1 if the extra holds no int,
     * and it is used as a list index without a range check.
     */
    int editIndex = 0;

    boolean isEditingEffect = false;

    /**
     * Replaced in onCreate by a pixel dimension, and reapplied after every paint reset because a
     * reset also clears the paint's text size.
     */
    float textSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before adView.loadAd below, because adRequest is created inside initAds.
        initAds(savedInstanceState);
        setContentView(R.layout.activity_text_effect);
        adView = (AdView) findViewById(R.id.texteffect_adView);
        adView.loadAd(adRequest);

        fontNames = getResources().getStringArray(R.array.font_names);
        colorCodes = getResources().getIntArray(R.array.color_codes);
        // Must run before the edit and default branches below, both of which index into effects.
        loadEffects();
        // Parallel to fontNames and handed to FontAdapter; true marks the font row shown as
        // selected, at most one in the code below.
        boolean[] fontSelected = new boolean[fontNames.length];
        for (int i = 0; i < fontNames.length; i++) {
            fontSelected[i] = false;
        }

        editImage = (ImageView) findViewById(R.id.text_effect_img_editimage);
        previewText = (MyTextView) findViewById(R.id.texteffect_tabtxt_demo);

        fontTab = (TextView) findViewById(R.id.texteffect_tabtxt_font);
        fontLayout = (LinearLayout) findViewById(R.id.text_effect_layout_font);
        fontNameList = (ListView) findViewById(R.id.text_effect_list_font_names);

        shaderTab = (TextView) findViewById(R.id.texteffect_tabtxt_shader);
        shaderLayout = (LinearLayout) findViewById(R.id.text_effect_layout_shader);
        shaderTabs = (TabLayout) findViewById(R.id.text_effect_shader_tab);
        shaderPager = (ViewPager) findViewById(R.id.text_effect_shader_viewpager);

        colorTab = (TextView) findViewById(R.id.texteffect_tabtxt_color);
        colorLayout = (LinearLayout) findViewById(R.id.text_effect_layout_color);
        colorGrid = (GridView) findViewById(R.id.text_effect_grid_colors);

        styleTab = (TextView) findViewById(R.id.texteffect_tabtxt_style);
        styleLayout = (LinearLayout) findViewById(R.id.text_effect_layout_style);
        styleColorList = (HListView) findViewById(R.id.text_effect_style_color);
        styleEffectList = (ListView) findViewById(R.id.text_effect_list_style_effects);
        textPickerLayout = (LinearLayout) findViewById(R.id.colorpicker_layout_text);
        textPicker = (ColorPicker) findViewById(R.id.texteffect_picker_text);
        textPicker.addSVBar((SVBar) findViewById(R.id.svbar));
        textPicker.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar));

        shadowPickerLayout = (LinearLayout) findViewById(R.id.colorpicker_layout_shadow);
        shadowPicker = (ColorPicker) findViewById(R.id.texteffect_picker_shadow);
        shadowPicker.addSVBar((SVBar) findViewById(R.id.svbar_shadow));
        shadowPicker.addOpacityBar((OpacityBar) findViewById(R.id.opacitybar_shadow));

        textPickerLayout.setOnClickListener(this);
        textPickerLayout.setSoundEffectsEnabled(false);
        shadowPickerLayout.setOnClickListener(this);
        shadowPickerLayout.setSoundEffectsEnabled(false);

        fontTab.setOnClickListener(this);
        shaderTab.setOnClickListener(this);
        colorTab.setOnClickListener(this);
        styleTab.setOnClickListener(this);

        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        textSize = getResources().getDimension(R.dimen.text_size);
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        currentEffect = new TextEffect();
        // An image path in selectedImagePath takes precedence: the image is loaded only if the path is
        // longer than 5 characters and the file exists. Otherwise a nonzero selectedImageId loads it
        // without a file check. Either way a missing Quote extra shows a fallback message.
        if (AppConstant.selectedImagePath != null) {
            if (AppConstant.selectedImagePath.length() > 5) {
                if (getIntent().getStringExtra("Quote") != null) {
                    quote = getIntent().getStringExtra("Quote");
                } else {
                    quote = "Sorry, Selected quote can not be applied.";
                }
                previewText.setText(quote);
                try {
                    File file = new File(AppConstant.selectedImagePath);
                    if (file.exists()) {
                        editImage.setImageBitmap(ImageEffects
                                .applyEffect(getApplicationContext(), AppConstant.imageEffect));
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (AppConstant.selectedImageId != 0) {
            if (getIntent().getStringExtra("Quote") != null) {
                quote = getIntent().getStringExtra("Quote");
            } else {
                quote = "Sorry, Selected quote can not be applied.";
            }
            previewText.setText(quote);
            try {
                editImage.setImageBitmap(ImageEffects.applyEffect(getApplicationContext(), AppConstant.imageEffect));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When neither image branch ran, quote is still the empty string and the effect stores
        // that.
        currentEffect.setText(quote);

        // Edit mode needs both extras present. If both are present but the flag is false, neither
        // this block nor the default branch sets font, color or style, so currentEffect carries
        // only its text.
        if (getIntent().hasExtra("isEditTextEffect") && getIntent().hasExtra("EditOnIndexValue")) {
            isEditingEffect = getIntent().getBooleanExtra("isEditTextEffect", false);
            editIndex = getIntent().getIntExtra("EditOnIndexValue", -1);

            Log.i(logTag + " onCreate", " Quote: " + quote);
            Log.i(logTag + " onCreate", " isEditTextEffect: " + isEditingEffect);
            Log.i(logTag + " onCreate", " index_edit_received: " + editIndex);

            if (isEditingEffect) {
                // Fields are copied into a new object, so the stored entry stays as it was until
                // Done replaces it at editIndex; the text comes from quote, not from the stored
                // effect.
                TextEffect effect = AppConstant.textEffects.get(editIndex);
                currentEffect.setFontFace(effect.getFontFace());
                currentEffect.setGradientImage(effect.getGradientImage());
                currentEffect.setTextColor(effect.getTextColor());
                currentEffect.setShadowEffect(effect.getShadowEffect());
                currentEffect.setShadowColor(effect.getShadowColor());
                // Restored into the global because applyShadow and applyShadowEffect draw with
                // AppConstant.shadowColor rather than with the effect's own field.
                AppConstant.shadowColor = effect.getShadowColor();
                currentEffect.printAll();
                for (int i = 0; i < fontNames.length; i++) {
                    fontSelected[i] = false;
                }
                // Select font index in the list
                for (int i = 0; i < fontNames.length; i++) {
                    if (currentEffect.getFontFace() != null) {
                        if (currentEffect.getFontFace().equalsIgnoreCase(fontNames[i])) {
                            fontSelected[i] = true;
                            break;
                        }
                    }
                }

                // Select font style in list
                for (int i = 0; i < effects.size(); i++) {
                    if (currentEffect.getShadowEffect() != null) {
                        if (currentEffect.getShadowEffect().getName()
                                .equalsIgnoreCase(effects.get(i).getName())) {
                            effects.get(i).setSelected(true);
                            selectedEffectIndex = i;
                            break;
                        }
                    }
                }

                applyTextEffect();
            }
        } else {
            // New-effect defaults: ALGER font, white text, yellow shadow and style 0, a simple
            // shadow with radius 0.01 and offset (2, 2).
            currentEffect.setFontFace("ALGER");
            fontSelected[0] = true;
            currentEffect.setGradientImage(0);
            currentEffect.setTextColor(Color.WHITE);
            currentEffect.setShadowColor(Color.YELLOW);
            currentEffect.setShadowEffect(effects.get(0));
            currentEffect.getShadowEffect().setSelected(true);

            // Must be set before applyShadowEffect, which reads it for the shadow layer and
            // copies it into currentEffect as the shadow color.
            AppConstant.shadowColor = Color.YELLOW;   //for shadow color current
            previewText.getPaint().reset();
            applyShadowEffect(selectedEffectIndex);
            previewText.setTextColor(Color.WHITE);
            if (currentEffect.getFontFace() != null) {
                previewText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + currentEffect.getFontFace() + ".ttf"));
            }
        }
        previewText.invalidate();

        // The font tab opens first; selectTab hides the other three layouts.
        selectTab(fontTab);

        // Both picker overlays stay hidden until position 0 is tapped in a color list.
        textPickerLayout.setVisibility(View.GONE);
        shadowPickerLayout.setVisibility(View.GONE);

        fontNameList.setAdapter(new FontAdapter(this, fontNames, fontSelected));
        colorGrid.setAdapter(new ColorAdapter(this, colorCodes));
        setupShaderPager();
        styleColorList.setAdapter(new ColorAdapter(this, colorCodes));

        styleEffectList.setAdapter(new ShadowStyleAdapter(this, effects));


        // Position 0 opens the text picker and applies whatever color it currently holds; later
        // picker moves arrive through its own listener. colorPicked tells Done to keep the chosen
        // color instead of forcing white.
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long index) {
                int color;
                colorPicked = true;
                if (position == 0) {
                    showTextColorPicker(currentEffect.getTextColor());
                    color = textPicker.getColor();
                } else {
                    color = colorCodes[position];
                }
                applyTextColor(color);

            }
        });

        // Position 0 opens the shadow picker and reapplies the current shadow color unchanged. Any
        // other position sets the global shadow color and redraws the selected style with it.
        styleColorList.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                                                      int color;
                                                      if (position == 0) {
                                                          showShadowColorPicker(AppConstant.shadowColor);
                                                          color = AppConstant.shadowColor;
                                                      } else {
                                                          color = colorCodes[position];
                                                      }

                                                      AppConstant.shadowColor = color;
                                                      applyShadowEffect(selectedEffectIndex);

                                                  }
                                              }

        );

        // The same effects list backs ShadowStyleAdapter, so a row position is also a valid
        // effects index. All flags are cleared first so exactly one row is marked, then the
        // adapter is refreshed to redraw the highlight.
        styleEffectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                selectedEffectIndex = position;
                applyShadowEffect(position);

                for (int i = 0; i < effects.size(); i++) {
                    effects.get(i).setSelected(false);
                }
                effects.get(position).setSelected(true);
                ((ShadowStyleAdapter) styleEffectList.getAdapter())
                        .notifyDataSetChanged();
            }
        });
    }


    /**
     * Loads the effect at editIndex into the preview and sets colorPicked, so that Done keeps its
     * stored color or gradient.
     */
    private void applyTextEffect() {
        // Does nothing when no effects are stored; otherwise editIndex must be a valid position.
        if (AppConstant.textEffects.size() > 0) {
            TextEffect effect = AppConstant.textEffects.get(editIndex);

            previewText.setText(effect.getText()); // for edit

            previewText.setTag(AppConstant.textEffects.size());
            // Color mode: applyShadow resets the paint, so the stored color is applied after it.
            // The gradient branch below skips applyShadow, which would otherwise reset the paint
            // and discard the shader.
            if (effect.getTextColor() != 0 && effect.getGradientImage() == 0) {
                colorPicked = true;
                if (effect.getShadowEffect() != null) {
                    applyShadow(effect, previewText);
                }
                Log.e(logTag, "Texteffect.java applyTextEffect()  TextColor effect applied");
                previewText.setTextColor(effect.getTextColor());
            }
            if (effect.getGradientImage() != 0 && effect.getTextColor() == 0) {
                colorPicked = true;
                Log.e(logTag, "Texteffect.java applyTextEffect()  Gradient effect applied");
                TextEffectHelper.applyBitmapShader(this, previewText, effect.getGradientImage());
            }
            // A missing asset makes createFromAsset throw; it is caught and the previous typeface
            // stays.
            if (effect.getFontFace() != null && effect.getFontFace().length() > 0) {
                try {
                    String name = effect.getFontFace();
                    Log.e("applyTextEffect()", "Selected TypeFace: " + name);
                    Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + name + ".ttf");
                    previewText.setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Applied last because applyShadow's paint reset cleared the size.
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
            previewText.invalidate();

        }
    }

    /**
     * Restores a stored effect's shadow style on the given view, using AppConstant.shadowColor as
     * the shadow color. The paint is reset first, so callers set color, typeface and size
     * afterwards.
     */
    private void applyShadow(TextEffect effect, TextView textView) {
        Resources resources = getResources();

        String simpleShadow = resources.getString(R.string.simple_shadow);
        String softShadow = resources.getString(R.string.soft_shadow);
        String softShadowAbove = resources.getString(R.string.soft_shadow_above);
        String softShadowBelow = resources.getString(R.string.soft_shadow_below);
        String engraveShadow = resources.getString(R.string.engrave_shadow);
        String glowingShadow = resources.getString(R.string.glowing_shadow);
        String etherealShadow = resources.getString(R.string.ethereal_shadow);
        String spookyShadow = resources.getString(R.string.spooky_shadow);

        String normalBlurText = resources.getString(R.string.normal_blur_text);
        String solidText = resources.getString(R.string.solid_text);
        String innerText = resources.getString(R.string.inner_text);
        String outlinedText = resources.getString(R.string.outlined_text);
        String emboss = resources.getString(R.string.emboss);
        String deboss = resources.getString(R.string.deboss);
        String strikeThrough = resources.getString(R.string.strike_through);

        String gradientShadow = resources.getString(R.string.gradient_shadow);

        // Reads the style from the stored effect, not from the effects list, so its radius and
        // offsets are the values saved with it.
        String effectName = effect.getShadowEffect().getName();
        double radius = effect.getShadowEffect().getRadius();
        int x = effect.getShadowEffect().getOffsetX();
        int y = effect.getShadowEffect().getOffsetY();

        // Clears mask filter, shader and flags such as strike-through, so each style starts from a
        // plain paint.
        textView.getPaint().reset();

        // The first eight styles differ only in the radius and offsets stored with them. The blur
        // styles add a mask filter, emboss and deboss differ in the sign of the light vector's y
        // part, strike-through sets a paint flag, and the gradient style sets only a background
        // with no shadow layer.
        if (effectName.equalsIgnoreCase(simpleShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadowAbove)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadowBelow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(engraveShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(glowingShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(etherealShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(spookyShadow)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(normalBlurText)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(textView, Blur.NORMAL);
        } else if (effectName.equalsIgnoreCase(solidText)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(textView, Blur.SOLID);
        } else if (effectName.equalsIgnoreCase(innerText)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(textView, Blur.INNER);
        } else if (effectName.equalsIgnoreCase(outlinedText)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(textView, Blur.OUTER);
        } else if (effectName.equalsIgnoreCase(emboss)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(textView, new float[]{0, 1, 0.5f}, 0.8f, 3, 3);        //light from top
        } else if (effectName.equalsIgnoreCase(deboss)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(textView, new float[]{0, -1, 0.5f}, 0.8f, 15, 1); //deboss
        } else if (effectName.equalsIgnoreCase(strikeThrough)) {
            textView.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (effectName.equalsIgnoreCase(gradientShadow)) {
            textView.setBackgroundResource(R.drawable.gradient);
        }
        textView.invalidate();
    }

    /**
     * All three pages share one adapter; the offscreen limit equals the page count, so none of the
     * three fragments is destroyed when the user swipes away from it.
     */
    private void setupShaderPager() {
        candyFragment = new ShaderCandyFragment();
        hotMetalFragment = new ShaderHotMetalsFragment();
        textFragment = new ShaderTextFragment();
        shaderAdapter = new TextEffectPagerAdapter(getSupportFragmentManager(), this);
        shaderAdapter.addFragment(candyFragment, "Candy");
        shaderAdapter.addFragment(hotMetalFragment, "Hot Metal");
        shaderAdapter.addFragment(textFragment, "Text");

        shaderPager.setAdapter(shaderAdapter);
        // The tab strip takes its titles from the names given to addFragment.
        shaderTabs.setupWithViewPager(shaderPager);
        shaderPager.setOffscreenPageLimit(shaderAdapter.getCount());
        shaderPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Only the four tab labels have cases. The two picker overlays also use this listener but
        // fall to default, so tapping them does nothing.
        switch (v.getId()) {
            case R.id.texteffect_tabtxt_font:
                selectTab(fontTab);
                break;

            case R.id.texteffect_tabtxt_color:
                selectTab(colorTab);
                break;

            case R.id.texteffect_tabtxt_shader:
                selectTab(shaderTab);
                break;
            case R.id.texteffect_tabtxt_style:
                selectTab(styleTab);
                break;
            default:
                break;
        }
    }


    /**
     * resetTabs runs first so that only the chosen layout is visible and only its label uses the
     * selected style.
     */
    private void selectTab(TextView tab) {
        resetTabs();
        // setTextAppearance(int) exists only from API 23; older devices use the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tab.setTextAppearance(R.style.tab_text_selected);
        } else {
            tab.setTextAppearance(getApplicationContext(), R.style.tab_text_selected);
        }

        if (tab.getId() == R.id.texteffect_tabtxt_font) {
            fontLayout.setVisibility(View.VISIBLE);
        } else if (tab.getId() == R.id.texteffect_tabtxt_shader) {
            shaderLayout.setVisibility(View.VISIBLE);
        } else if (tab.getId() == R.id.texteffect_tabtxt_color) {
            colorLayout.setVisibility(View.VISIBLE);
        } else if (tab.getId() == R.id.texteffect_tabtxt_style) {
            styleLayout.setVisibility(View.VISIBLE);
        }

    }

    private void resetTabs() {
        fontLayout.setVisibility(View.GONE);
        shaderLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fontTab.setTextAppearance(R.style.tab_text_normal);
            shaderTab.setTextAppearance(R.style.tab_text_normal);
            colorTab.setTextAppearance(R.style.tab_text_normal);
            styleTab.setTextAppearance(R.style.tab_text_normal);
        } else {
            fontTab.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            shaderTab.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            colorTab.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
            styleTab.setTextAppearance(getApplicationContext(), R.style.tab_text_normal);
        }
    }


    /**
     * Each entry is name, preview drawable, radius, x offset and y offset. Since a shadow radius
     * of 0 removes the shadow layer, the simple shadow uses 0.01 to keep a sharp copy. The
     * soft-above and soft-below entries mirror each other at (-3, 3) and (3, -3), both with radius
     * 1.5.
     */
    private void loadEffects() {
        effects = new ArrayList<ShadowEffect>();

        Resources res = getResources();
        effects.add(new ShadowEffect(res.getString(R.string.simple_shadow),
                R.drawable.simpleshadow, 0.01, 2, 2));
        effects.add(new ShadowEffect(res.getString(R.string.soft_shadow),
                R.drawable.softshadow, 3.0, 2, 2));
        effects.add(new ShadowEffect(res.getString(R.string.soft_shadow_above),
                R.drawable.softshadowabove, 1.5, -3, 3));
        effects.add(new ShadowEffect(res.getString(R.string.soft_shadow_below),
                R.drawable.softshadowbelow, 1.5, 3, -3));
        effects.add(new ShadowEffect(res.getString(R.string.engrave_shadow),
                R.drawable.engravedshadow, 0.6, 1, 1));
        effects.add(new ShadowEffect(res.getString(R.string.glowing_shadow),
                R.drawable.glowingtext, 12.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.ethereal_shadow),
                R.drawable.etherealtext, 3.0, 1, 1));
        effects.add(new ShadowEffect(res.getString(R.string.spooky_shadow),
                R.drawable.spookytext, 5.0, 1, 1));
        // From here on the radius is 0, so no shadow layer is drawn and these styles rely only on
        // the mask filter or paint flag added in applyShadowEffect.
        effects.add(new ShadowEffect(res.getString(R.string.normal_blur_text),
                R.drawable.normalblurtext, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.solid_text),
                R.drawable.solidtext, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.outlined_text),
                R.drawable.outlinedtext, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.inner_text),
                R.drawable.innertext, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.emboss),
                R.drawable.emboss, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.deboss),
                R.drawable.deboss, 0.0, 0, 0));
        effects.add(new ShadowEffect(res.getString(R.string.strike_through),
                R.drawable.strikethrough, 0.0, 0, 0));

    }

    /**
     * Sets a bitmap shader on the current paint without resetting it, so the present shadow stays.
     * The text color is set to 0 to mark gradient mode for Done and applyShadowEffect. If the
     * shader call throws, currentEffect is left unchanged.
     */
    public void applyGradient(int gradientId) {
        try {
            TextEffectHelper.applyBitmapShader(this, previewText, gradientId);
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            previewText.invalidate();
            currentEffect.setGradientImage(gradientId);
            currentEffect.setTextColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the effect to a solid color. applyShadowEffect resets the paint and sets the text
     * color from currentEffect, which still holds the old color, so the new color must be applied
     * after it. Gradient is set to 0 to mark color mode.
     */
    private void applyTextColor(int color) {
        previewText.getPaint().reset();
        applyShadowEffect(selectedEffectIndex);
        // Must follow applyShadowEffect, which sets the old color from currentEffect; the new
        // color is stored only at the end.
        previewText.setTextColor(color);
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (currentEffect.getFontFace() != null) {
            try {
                String name = currentEffect.getFontFace();
                Log.e("applyColorEffect()", "Selected TypeFace: " + name);
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + name + ".ttf");
                previewText.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        previewText.invalidate();
        currentEffect.setTextColor(color);
        currentEffect.setGradientImage(0);
    }

    /**
     * Rebuilds the whole preview paint for style pos. It resets the paint, applies the style,
     * restores the size, sets fill or stroke, reloads the typeface, and then records the style and
     * the global shadow color in currentEffect. Any shader from a gradient is lost in the reset.
     */
    private void applyShadowEffect(int pos) {
        Resources resources = getResources();
        String simpleShadow = resources.getString(R.string.simple_shadow);
        String softShadow = resources.getString(R.string.soft_shadow);
        String softShadowAbove = resources.getString(R.string.soft_shadow_above);
        String softShadowBelow = resources.getString(R.string.soft_shadow_below);
        String engraveShadow = resources.getString(R.string.engrave_shadow);
        String glowingShadow = resources.getString(R.string.glowing_shadow);
        String etherealShadow = resources.getString(R.string.ethereal_shadow);
        String spookyShadow = resources.getString(R.string.spooky_shadow);

        String normalBlurText = resources.getString(R.string.normal_blur_text);
        String solidText = resources.getString(R.string.solid_text);
        String innerText = resources.getString(R.string.inner_text);
        String outlinedText = resources.getString(R.string.outlined_text);
        String emboss = resources.getString(R.string.emboss);
        String deboss = resources.getString(R.string.deboss);
        String strikeThrough = resources.getString(R.string.strike_through);

        String gradientShadow = resources.getString(R.string.gradient_shadow);

        // pos must be a valid effects index; callers pass a list position or selectedEffectIndex.
        String effectName = effects.get(pos).getName();
        double radius = effects.get(pos).getRadius();
        int x = effects.get(pos).getOffsetX();
        int y = effects.get(pos).getOffsetY();
        previewText.getPaint().reset();

        if (effectName.equalsIgnoreCase(simpleShadow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadowAbove)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(softShadowBelow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(engraveShadow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(glowingShadow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(etherealShadow)) {
            // Set black here as well, and again in the stroke block below.
            previewText.setTextColor(Color.BLACK);
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(spookyShadow)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(normalBlurText)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(previewText, Blur.NORMAL);
        } else if (effectName.equalsIgnoreCase(solidText)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(previewText, Blur.SOLID);
        } else if (effectName.equalsIgnoreCase(innerText)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(previewText, Blur.INNER);
        } else if (effectName.equalsIgnoreCase(outlinedText)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(previewText, Blur.OUTER);
        } else if (effectName.equalsIgnoreCase(emboss)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(previewText, new float[]{0, 1, 0.5f}, 0.8f, 3, 3);        //light from top
        } else if (effectName.equalsIgnoreCase(deboss)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(previewText, new float[]{0, -1, 0.5f}, 0.8f, 15, 1); //deboss
        } else if (effectName.equalsIgnoreCase(strikeThrough)) {
            previewText.setShadowLayer((float) radius, x, y, AppConstant.shadowColor);
            previewText.setPaintFlags(previewText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (effectName.equalsIgnoreCase(gradientShadow)) {
            previewText.setBackgroundResource(R.drawable.gradient);
        }
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Spooky draws only an outline: the fill is transparent and the stroke uses the shadow
        // color, with the width taken from the x offset (1). Ethereal keeps a black fill with a
        // gray stroke of the same width.
        if (effectName.equalsIgnoreCase(spookyShadow)) {
            previewText.setTextColor(Color.TRANSPARENT);
            previewText.setStrokeWidth(x);
            previewText.setStrokeColor(AppConstant.shadowColor);
        } else if (effectName.equalsIgnoreCase(etherealShadow)) {
            previewText.setTextColor(Color.BLACK);
            previewText.setStrokeWidth(x);
            previewText.setStrokeColor(Color.GRAY);
        } else {
            // A text color of 0 also marks gradient mode; the reset above dropped the shader, so
            // the effect leaves gradient mode and falls back to white rather than color 0, which
            // is fully transparent.
            if (currentEffect.getTextColor() == 0) {
                currentEffect.setTextColor(Color.WHITE);
                currentEffect.setGradientImage(0);
                previewText.setTextColor(Color.WHITE);
            } else {
                previewText.setTextColor(currentEffect.getTextColor());
            }
            // Clearing the stroke keeps an outline from a spooky or ethereal style from carrying
            // over into other styles.
            previewText.setStrokeWidth(0);
            previewText.setStrokeColor(0);
        }

        // The reset also dropped the typeface, so the chosen font is reloaded from its asset.
        if (currentEffect.getFontFace() != null) {
            try {
                String name = currentEffect.getFontFace();
                Log.e("applyShadowEffect()", "Selected TypeFace: " + name);
                Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + name + ".ttf");
                previewText.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        previewText.invalidate();
        // Stores the shared ShadowEffect instance from effects, not a copy.
        currentEffect.setShadowEffect(effects.get(pos));
        currentEffect.setShadowColor(AppConstant.shadowColor);
        previewText.invalidate();
    }


    /**
     * Called with an index into fontNames. setFontFace runs only after the asset loaded, so a
     * missing font file leaves the recorded font unchanged. Later redraws reload the font from
     * currentEffect, so the choice survives paint resets.
     */
    public void selectFont(int i) {
        Toast.makeText(this, fontNames[i].toLowerCase(),
                Toast.LENGTH_SHORT).show();
        String name = fontNames[i];
        try {
            Log.e("performFontClick()", "Selected TypeFace: " + name);
            Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/" + name + ".ttf");
            previewText.setTypeface(tf);
            currentEffect.setFontFace(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action bar is hidden while the overlay is open, and onBackPressed shows it again. Each
     * call installs a new listener, which applies every picker move to the preview live.
     */
    private void showTextColorPicker(int oldColor) {
        getSupportActionBar().hide();
        textPickerLayout.setVisibility(View.VISIBLE);
        textPicker.setShowOldCenterColor(true);
        textPicker.setOldCenterColor(oldColor);
        textPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int pickedColor) {
                Act_TextEffect.this.pickedColor = pickedColor;
                applyTextColor(pickedColor);
            }
        });
    }

    /**
     * The picked color goes into the global AppConstant.shadowColor, which every shadow style
     * uses, and the current style is redrawn with it.
     */
    private void showShadowColorPicker(int oldColor) {
        getSupportActionBar().hide();
        shadowPickerLayout.setVisibility(View.VISIBLE);
        shadowPicker.setShowOldCenterColor(true);
        shadowPicker.setOldCenterColor(oldColor);
        shadowPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int pickedColor) {
                AppConstant.shadowColor = pickedColor;
                applyShadowEffect(selectedEffectIndex);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.texteffect_menu, menu);
        return true;
    }

    /**
     * Set by the color grid and by applyTextEffect when restoring a colored or gradient effect.
     * Done reads it to decide whether to force white text.
     */
    boolean colorPicked = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation behaves like the back key, so an open picker overlay closes instead of
        // leaving the screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_done || id == android.R.id.home) {
            Log.e("onOptionsItemSelected: ", "iscolorClicked: " + colorPicked);
            if (isEditingEffect) {
                Intent i = new Intent();
                i.putExtra("MESSAGE", quote);
                i.putExtra("isEditTextEffect", true);
                i.putExtra("EditOnIndexValue", editIndex);
                setResult(999, i);
                finish();
                // Normalises the mode before storing: gradient mode forces text color 0, and color
                // mode without any pick forces white.
                if (currentEffect.getGradientImage() != 0) {
                    currentEffect.setTextColor(0);
                } else {
                    if (currentEffect.getGradientImage() == 0 && colorPicked == false) {
                        currentEffect.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                AppConstant.printTextEffect(editIndex);
                // Remove followed by insert at the same index replaces the edited entry with
                // currentEffect and leaves the other entries in place.
                AppConstant.textEffects.remove(editIndex);
                Log.e("onOptionsItemSelected()", "---------------Size of Effects: " + AppConstant.textEffects.size());
                currentEffect.printAll();
                Log.e("onOptionsItemSelected()", "---------------------------------");
                AppConstant.textEffects.add(editIndex, currentEffect);
                Log.e("onOptionsItemSelected()", "---------------After remove------------");
                AppConstant.printAllTextEffects();
            } else {
                Intent i = new Intent();
                i.putExtra("MESSAGE", quote);
                setResult(999, i);
                finish();
                if (currentEffect.getGradientImage() != 0) {
                    currentEffect.setTextColor(0);
                } else {
                    if (currentEffect.getGradientImage() == 0 && colorPicked == false) {
                        currentEffect.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                // A new effect is appended to the end of the shared list.
                AppConstant.textEffects.add(currentEffect);
                AppConstant.printAllTextEffects();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The back key first closes whichever picker overlay is open and shows the action bar
        // again; only when neither is open does it leave the screen.
        if (textPickerLayout.getVisibility() == View.VISIBLE) {
            textPickerLayout.setVisibility(View.GONE);
            getSupportActionBar().show();
        } else if (shadowPickerLayout.getVisibility() == View.VISIBLE) {
            shadowPickerLayout.setVisibility(View.GONE);
            getSupportActionBar().show();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume event to the StartApp ad object created in initAds.
        startAppAd.onResume();
    }

    /**
     * Called before setContentView. It creates the single adRequest that both the banner in
     * onCreate and the interstitial here load with.
     */
    private void initAds(Bundle savedInstanceState) {

        /** StartAppSDK */
        StartAppAd.init(Act_TextEffect.this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(Act_TextEffect.this);
        // Loads an offerwall ad into startAppAd.
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

        StartAppSDK.init(Act_TextEffect.this, getString(R.string.startapp_app_id), String.valueOf(true));

        /** AdMob */
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
        // The interstitial is loaded here; this class has no call that shows it.
        interstitialAd.loadAd(adRequest);
    }


}
