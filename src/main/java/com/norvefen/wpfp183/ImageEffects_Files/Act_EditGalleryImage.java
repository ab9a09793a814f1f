/*
 * Shows one picture, loaded from a gallery file path or a drawable id held in AppConstant, and
 * lets the user lay styled quote views over it, apply bitmap effects, and save or share the result
 * as a PNG. Footer buttons open panels or start tasks through one onClick switch. Quotes come back
 * from Act_TextEffect or Act_Quotes through onActivityResult, which inflates a quote view and
 * styles it from AppConstant.textEffects. The canvas children, AppConstant.quoteViews and
 * AppConstant.textEffects are kept aligned by position, and each quote view's tag holds that
 * position. resetState clears the shared lists in onCreate before any quote can be added.
 */
package com.norvefen.wpfp183.ImageEffects_Files;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.ImageEffects_Files.helper.ImageEffects;
import com.norvefen.wpfp183.MyWidgets.QuoteTouchListener;
import com.norvefen.wpfp183.Quotes_Files.Act_Quotes;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;
import com.norvefen.wpfp183.TextEffects_Files.TextEffect;
import com.norvefen.wpfp183.TextEffects_Files.TextEffectUtils.TextEffectHelper;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.AppLog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Every footer, effect, quote-option and share button uses this activity as its listener, so
 * onClick dispatches them by view id; the canvas tap and the per-quote edit and remove icons have
 * their own anonymous listeners.
 */
public class Act_EditGalleryImage extends AppCompatActivity implements View.OnClickListener {
    String logTag = "Act_EditGalleryImage";

    boolean bordersVisible = false;
    // bydefault it will be add mode(false) and it will true if user will click edit on any quote on image
    boolean editingTextEffect = false;
    /*
      All the quotes views will be added inside this view
      */
    RelativeLayout canvasLayout;
    /*
    ImageView which will point mostly to selected image from gallery
    It can be spares image also
     */
    ImageView pictureView;
    /*Path of image from gallery and path of the saved image*/
    String originalPath, savedPath;

    /**
     * Shown by the share case when savedPath is null and by SaveTask when a save ends with
     * savedPath null.
     */
    String saveFailed = "Oh Sorry! Image can not be saved, please try after some time.";

    RelativeLayout writeQuotePanel;
    EditText quoteEdit;
    ImageView doneQuoteIcon;
    private InterstitialAd interstitialAd;
    /**
     * Created in resetState, so SaveTask can only show it after onCreate has run resetState.
     */
    ProgressDialog progressDialog;
    private StartAppAd startAppAd;

    /*All AdMob Ads*/
    AdView adView;
    /**
     * Built in initAds and used both for the banner in onCreate and for the interstitial load.
     */
    AdRequest adRequest;

    /**
     * footerMenu and originalButton are looked up by the same id, so both fields refer to one
     * view.
     */
    LinearLayout footerMenu, addQuoteButton, quotesOptions, writeQuoteButton, listQuotesLayout, effectButtonLayout, saveButtonLayout;
    LinearLayout originalButton, grayButton, sepiaButton, binaryButton, invertButton, alphaBlueButton, alphaPinkButton, blurButton;
    ImageView shareIcon, addQuoteIcon, effectIcon, saveIcon;
    HorizontalScrollView effectMenuScroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the banner is found because it builds adRequest, which adView.loadAd uses a
        // few lines below.
        initAds(savedInstanceState);
        setContentView(R.layout.activity_edit_gallery_image);

        adView = (AdView) findViewById(R.id.edit_gallery_adview);
        adView.loadAd(adRequest);

        //init all the view objects
        shareIcon = (ImageView) findViewById(R.id.edit_gallery_img_share);
        // Holds only inflated quote views; removeBorders and the tag scheme assume every child
        // comes from quote_on_image_design.
        canvasLayout = (RelativeLayout) findViewById(R.id.edit_gallery_layout_top_container);
        pictureView = (ImageView) findViewById(R.id.edit_gallery_image);

        footerMenu = (LinearLayout) findViewById(R.id.footer_menu_original);
        addQuoteButton = (LinearLayout) findViewById(R.id.footer_add_quote);
        addQuoteIcon = (ImageView) findViewById(R.id.footer_add_quote_img);
        quotesOptions = (LinearLayout) findViewById(R.id.layout_quotes_options);
        writeQuoteButton = (LinearLayout) findViewById(R.id.layout_quotes_options_writequote);
        /*
        Panel will shown when user will click button writeQuoteButton to add quote manually
         */
        writeQuotePanel = (RelativeLayout) findViewById(R.id.edit_galler_img_layout_show_edit_quote);
        quoteEdit = (EditText) findViewById(R.id.edit_gallery_edt_quote);
        doneQuoteIcon = (ImageView) findViewById(R.id.edit_gallery_img_done_add_quote);

        listQuotesLayout = (LinearLayout) findViewById(R.id.layout_quotes_options_listquotes);


        effectButtonLayout = (LinearLayout) findViewById(R.id.footer_image_effect);
        effectIcon = (ImageView) findViewById(R.id.footer_image_effect_img);

        saveButtonLayout = (LinearLayout) findViewById(R.id.footer_save);
        saveIcon = (ImageView) findViewById(R.id.footer_save_img);
        effectMenuScroll = (HorizontalScrollView) findViewById(R.id.footer_horizontal_effect_menu);

        originalButton = (LinearLayout) findViewById(R.id.footer_menu_original);
        grayButton = (LinearLayout) findViewById(R.id.footer_menu_gray);
        sepiaButton = (LinearLayout) findViewById(R.id.footer_menu_sepia);
        binaryButton = (LinearLayout) findViewById(R.id.footer_menu_binary);
        invertButton = (LinearLayout) findViewById(R.id.footer_menu_invert);
        alphaBlueButton = (LinearLayout) findViewById(R.id.footer_menu_alpha_blue);
        alphaPinkButton = (LinearLayout) findViewById(R.id.footer_menu_alpha_pink);
        blurButton = (LinearLayout) findViewById(R.id.footer_menu_blur);


        // A non-null AppConstant.selectedImagePath is taken as a file path only if it is longer than 5
        // characters. Shorter text loads nothing, and AppConstant.selectedImageId is then ignored. A
        // selectedImageId of 0 means no drawable.
        if (AppConstant.selectedImagePath != null) {
            // Path of the selected image
            if (AppConstant.selectedImagePath.length() > 5) {
                // Set only here; the Original button uses a non-null originalPath to choose the
                // file over the drawable id.
                originalPath = AppConstant.selectedImagePath;
                try {
                    File mImage = new File(originalPath);
                    // A path to a missing file still sets originalPath but loads nothing, so the
                    // view keeps its layout content.
                    if (mImage.exists()) {
                        pictureView.setImageURI(Uri.parse(originalPath));
                    }
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (AppConstant.selectedImageId != 0) {
            try {
                pictureView.setImageResource(AppConstant.selectedImageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /*
        Image Share
     */
        shareIcon.setOnClickListener(this);


        /*
        Adding Quotes on image button and listener
         */
        addQuoteButton.setOnClickListener(this);
        writeQuoteButton.setOnClickListener(this);
        doneQuoteIcon.setOnClickListener(this);
        listQuotesLayout.setOnClickListener(this);

        /*
        Effect Button
         */
        effectButtonLayout.setOnClickListener(this);

        /*
        Save Button
         */
        saveButtonLayout.setOnClickListener(this);

        /*
        Effects
        */
        originalButton.setOnClickListener(this);
        grayButton.setOnClickListener(this);
        sepiaButton.setOnClickListener(this);
        binaryButton.setOnClickListener(this);
        invertButton.setOnClickListener(this);
        alphaBlueButton.setOnClickListener(this);
        alphaPinkButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);

        // Clears the shared quote lists from any earlier run, so new quote indexes start from an
        // empty canvas and empty lists.
        resetState();

        /*
        If canvas is tapped, remove the borders from all quotes
         */
        canvasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(logTag, "mRelativeLayoutContaner.setOnClickListener No of Childs: " + canvasLayout.getChildCount());
                // Hides the edit and remove icons and the border of every quote, so tapping empty
                // canvas deselects all quotes.
                removeBorders();
            }
        });
    }

    /**
     * Puts the screen back to its start state: shared lists emptied, only the footer showing, all
     * footer icons normal and no image effect recorded. It also creates the progress dialog that
     * SaveTask shows.
     */
    private void resetState() {
        /*
        resting all the active states
         */
        AppConstant.textEffects.clear();
        AppConstant.quoteViews.clear();
        footerMenu.setVisibility(View.VISIBLE);
        effectMenuScroll.setVisibility(View.GONE);
        quotesOptions.setVisibility(View.GONE);

        addQuoteIcon.setImageResource(R.drawable.addtext_normal);
        effectIcon.setImageResource(R.drawable.effect_normal);
        saveIcon.setImageResource(R.drawable.save_normal);
        writeQuotePanel.setVisibility(View.GONE);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.edit_gallery_layout_main);
        mainLayout.setSoundEffectsEnabled(false);

        // The panel's id has no case in onClick, so a tap on it does nothing; sound effects are
        // off so that tap is also silent.
        writeQuotePanel.setOnClickListener(this);
        writeQuotePanel.setSoundEffectsEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Downloading...");
        // 0 lies outside the 1 to 7 codes that EffectTask records.
        AppConstant.imageEffect = 0;

        AppConstant.textEffects.clear();
    }


    @Override
    public void onClick(View view) {
        // Ids with no case fall out of the switch without effect.
        switch (view.getId()) {

            // Toggles the quote options panel and always closes the effect menu, so at most one
            // footer panel is open.
            case R.id.footer_add_quote: {
                if (quotesOptions.getVisibility() == View.VISIBLE) {
                    addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                    quotesOptions.setVisibility(View.GONE);
                } else {
                    addQuoteIcon.setImageResource(R.drawable.addtext_selected);
                    quotesOptions.setVisibility(View.VISIBLE);
                }
                effectIcon.setImageResource(R.drawable.effect_normal);
                saveIcon.setImageResource(R.drawable.save_normal);
                effectMenuScroll.setVisibility(View.GONE);
                break;
            }

            // Footer menu effect buttons
            case R.id.footer_image_effect: {
                // Both branches hide the quote options; only the effect menu and its icon toggle.
                if (effectMenuScroll.getVisibility() == View.VISIBLE) {
                    addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                    effectIcon.setImageResource(R.drawable.effect_normal);
                    saveIcon.setImageResource(R.drawable.save_normal);
                    effectMenuScroll.setVisibility(View.GONE);
                    quotesOptions.setVisibility(View.GONE);
                } else {
                    addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                    effectIcon.setImageResource(R.drawable.effect_selected);
                    saveIcon.setImageResource(R.drawable.save_normal);
                    effectMenuScroll.setVisibility(View.VISIBLE);
                    quotesOptions.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.footer_save: {
                addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                effectIcon.setImageResource(R.drawable.effect_normal);
                saveIcon.setImageResource(R.drawable.save_selected);
                effectMenuScroll.setVisibility(View.GONE);
                quotesOptions.setVisibility(View.GONE);
                // The save itself runs on the UI thread through SaveTask, which wraps it in a
                // progress dialog and a result toast.
                new SaveTask().execute();
                break;
            }


            case R.id.footer_menu_original: {
                // Restores the source image: the gallery file when a path was loaded, otherwise
                // the drawable from AppConstant.selectedImageId.
                if (originalPath != null) {
                    pictureView.setImageURI(Uri.parse(originalPath));
                } else {
                    pictureView.setImageResource(AppConstant.selectedImageId);
                }
                break;
            }
            case R.id.footer_menu_gray: {
                // Effect codes: 1 gray, 2 sepia, 3 binary, 4 invert, 5 alpha blue, 6 alpha pink, 7
                // blur. The same codes end up in AppConstant.imageEffect.
                new EffectTask(1).execute();
                break;
            }
            case R.id.footer_menu_sepia: {
                new EffectTask(2).execute();
                break;
            }
            case R.id.footer_menu_binary: {
                new EffectTask(3).execute();
                break;
            }
            case R.id.footer_menu_invert: {
                new EffectTask(4).execute();
                break;
            }
            case R.id.footer_menu_alpha_blue: {
                new EffectTask(5).execute();
                break;
            }
            case R.id.footer_menu_alpha_pink: {
                new EffectTask(6).execute();
                break;
            }
            case R.id.footer_menu_blur: {
                new EffectTask(7).execute();
                break;
            }

            /*Menu options*/
            case R.id.layout_quotes_options_writequote: {
                // Clears text left from a previous quote so the panel always opens empty.
                writeQuotePanel.setVisibility(View.VISIBLE);
                quoteEdit.setText("");
                quotesOptions.setVisibility(View.GONE);
                break;
            }
            case R.id.edit_gallery_img_done_add_quote: {
                // Only an empty field is refused; text made of spaces still counts as a quote.
                if (quoteEdit.getText().length() > 0) {
                    Intent intent = new Intent(this, Act_TextEffect.class);
                    intent.putExtra("Quote", quoteEdit.getText().toString());
                    // A result without the edit extras takes the add path in onActivityResult.
                    startActivityForResult(intent, AppConstant.textEffectRequest);
                    quotesOptions.setVisibility(View.GONE);
                    writeQuotePanel.setVisibility(View.GONE);
                    addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                } else
                    Toast.makeText(getApplicationContext(), "Please enter quote first.", Toast.LENGTH_SHORT).show();

                break;
            }
            case R.id.layout_quotes_options_listquotes: {
                addQuoteIcon.setImageResource(R.drawable.addtext_selected);
                effectIcon.setImageResource(R.drawable.effect_normal);
                saveIcon.setImageResource(R.drawable.save_normal);
                effectMenuScroll.setVisibility(View.GONE);
                quotesOptions.setVisibility(View.GONE);
                Intent listQuotes = new Intent(this, Act_Quotes.class);
                // Its result takes the add path in onActivityResult whenever it carries data,
                // since only a textEffectRequest result with code 999 and the edit extras can
                // edit.
                startActivityForResult(listQuotes, AppConstant.quotesRequest);
                addQuoteIcon.setImageResource(R.drawable.addtext_normal);
                break;
            }
            case R.id.edit_gallery_img_share: {
                // Share first saves a fresh copy, then shares the path that save put in savedPath,
                // which a failed save leaves null.
                this.removeBorders();
                // Unlike the save button, share calls saveImage directly on the UI thread, so
                // savedPath is set before the check below.
                saveImage();
                String message = "Look at my awesome picture.\n Created using " + this.getResources().getString(R.string.app_name) + ".\n http://play.google.com/store/apps/details?id=" + this.getPackageName();
                if (savedPath != null) {
                    AppLog.shareImage(this, Uri.fromFile(new File(savedPath)), message);
                } else
                    Toast.makeText(getApplicationContext(), saveFailed, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /*
     method which will save bitmap images
      */
    private void saveImage() {
        this.removeBorders();
/*  Save drawing cache*/
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.edit_gallery_layout_main);
        Bitmap bitmap = null;
        // The drawing cache gives a bitmap of what the layout shows; borders were hidden first so
        // edit and remove icons and frames do not appear in the saved image.
        mainLayout.setDrawingCacheEnabled(true);
        mainLayout.invalidate();
        bitmap = mainLayout.getDrawingCache();
        FileOutputStream out = null;
        File file = null;
        // Both the try and the catch end with break, so the body runs exactly once.
        while (true) {
            try {
                // When external storage is not mounted, file stays null, the stream constructor
                // throws, and the catch sets savedPath to null.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The name uses the current time in milliseconds, giving one new file per
                    // save, for example PictureQuote_<millis>.png.
                    file = new File(folder.getAbsolutePath() + File.separator + "PictureQuote_" + Calendar.getInstance().getTimeInMillis() + ".png");
                }

                out = new FileOutputStream(file);
                Log.e("saveImage()", "File saved on Path: " + file.getPath());
                // savedPath is set before compressing, so if compress or close throws, the catch
                // puts it back to null.
                savedPath = file.getPath();
                if (savedPath != null) {
                    Log.e("saveImage()", "File saved on Path: " + savedPath);
                }
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                AppLog.scanFile(getApplicationContext(), file);
                // set default icon in footer menu
                saveIcon.setImageResource(R.drawable.save_normal);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                savedPath = null;
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                break;
            }
        }

    }

    /*
    Is quote is written manually or added from quote activity, and if that quote is already Text Effect object
    then we need to apply text effect on it
     */
    private void applyTextEffect(TextView quoteText, int add_edit_index) {
        if (AppConstant.textEffects.size() > 0) {

            TextEffect mTextEffect = AppConstant.textEffects.get(add_edit_index);
            quoteText.setText(mTextEffect.getText());
            quoteText.setTag(add_edit_index);
            mTextEffect.printAll();
            Log.e("applyTextEffect()", " in add Mode: Total childs: " + canvasLayout.getChildCount());
            Log.e("applyTextEffect()", " Text: " + mTextEffect.getText());
            Log.e("applyTextEffect()", " Gradient: " + mTextEffect.getGradientImage());
            Log.e("applyTextEffect()", " TextColor: " + mTextEffect.getTextColor());

            // Color and gradient are exclusive: with textColor nonzero and gradient 0 the shadow
            // and color apply, with gradient nonzero and color 0 only the gradient applies, and
            // with both nonzero neither does. The shadow applies only along the color path.
            if (mTextEffect.getTextColor() != 0 && mTextEffect.getGradientImage() == 0) {
                if (mTextEffect.getShadowEffect() != null) {
                    applyShadow(mTextEffect, quoteText);
                }
                Log.e(logTag, "onActivityResult() applyTextEffect()  TextColor effect applied");
                quoteText.setTextColor(mTextEffect.getTextColor());
            }

            if (mTextEffect.getGradientImage() != 0 && mTextEffect.getTextColor() == 0) {
                Log.e(logTag, "onActivityResult() applyTextEffect()  Gradient effect applied");
                TextEffectHelper.applyBitmapShader(this, quoteText, mTextEffect.getGradientImage());
            }

            // The font name maps to assets/fonts/<name>.ttf; if the asset cannot be loaded the
            // exception is only logged and the text keeps its current typeface.
            if (mTextEffect.getFontFace() != null && mTextEffect.getFontFace().length() > 0) {
                try {
                    String font = mTextEffect.getFontFace();
                    Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf");
                    quoteText.setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Size is always the fixed text_size dimension in pixels, whatever the effect holds.
            quoteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size));
            quoteText.invalidate();
        }
    }

    /**
     * Turns the TextEffect's shadow name, radius and offsets into paint settings on mTextView; the
     * caller has already checked that getShadowEffect is not null.
     */
    private void applyShadow(TextEffect mTextEffect, TextView mTextView) {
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
        String shadow = mTextEffect.getShadowEffect().getName();
        // The radius is stored as a double and cast to float for setShadowLayer.
        double radius = mTextEffect.getShadowEffect().getRadius();
        int dx = mTextEffect.getShadowEffect().getOffsetX();
        int dy = mTextEffect.getShadowEffect().getOffsetY();
        TextPaint tp = mTextView.getPaint();
        // Resetting the paint clears any mask filter, shader, typeface, color, size and flags left
        // by an earlier effect on this view. applyTextEffect therefore calls this before it sets
        // color, typeface and size, which the reset would otherwise wipe.
        tp.reset();
        // Names are matched case-insensitively against the app's string resources, so a TextEffect
        // name must equal the resource text. Every matched name except the gradient one sets the
        // same shadow layer in AppConstant.shadowColor, and the blur, emboss and strike-through
        // names add their effect on top. An unmatched name leaves only the reset paint.
        if (shadow.equalsIgnoreCase(simpleShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(softShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(softShadowAbove)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(softShadowBelow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(engraveShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(glowingShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(etherealShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(spookyShadow)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
        } else if (shadow.equalsIgnoreCase(normalBlurText)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(mTextView, BlurMaskFilter.Blur.NORMAL);
        } else if (shadow.equalsIgnoreCase(solidText)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(mTextView, BlurMaskFilter.Blur.SOLID);
        } else if (shadow.equalsIgnoreCase(innerText)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(mTextView, BlurMaskFilter.Blur.INNER);
        } else if (shadow.equalsIgnoreCase(outlinedText)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyBlurEffect(mTextView, BlurMaskFilter.Blur.OUTER);
        } else if (shadow.equalsIgnoreCase(emboss)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(mTextView, new float[]{0, 1, .5f}, .8f, 3, 3);
        } else if (shadow.equalsIgnoreCase(deboss)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            TextEffectHelper.applyEmbossEffect(mTextView, new float[]{0, -1, .5f}, .8f, 15, 1);
        } else if (shadow.equalsIgnoreCase(strikeThrough)) {
            mTextView.setShadowLayer((float) radius, dx, dy, AppConstant.shadowColor);
            mTextView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | mTextView.getPaintFlags());
        } else if (shadow.equalsIgnoreCase(gradientShadow)) {
            // This name sets a gradient background drawable instead of a shadow layer, unlike
            // every other matched name.
            mTextView.setBackgroundResource(R.drawable.gradient);
        }
        mTextView.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(logTag + " onActivityResult", "Request Code: " + requestCode);
        Log.e(logTag + " onActivityResult", "resultCode: " + resultCode);
        Log.e(logTag + " onActivityResult", "data: " + data);

        int add_edit_index = 0;

        // Clears selection first so the new or edited quote is not shown next to a stale border.
        removeBorders();
        if (data != null) {
            // Edit extras come back from Act_TextEffect, with code 999 to the request sent with
            // AppConstant.textEffectRequest. Every other result that carries data is added as a new
            // quote.
            if (resultCode == 999) {
                if (requestCode == AppConstant.textEffectRequest) {
                    String message = data.getStringExtra("MESSAGE");
                    Log.e(logTag + " onActivityResult", "TEXT_EFFECT_TEXT_ACTIVITY_CODE message: " + message);
                    if (data.hasExtra("isEditTextEffect") && data.hasExtra("EditOnIndexValue")) {
                        editingTextEffect = data.getBooleanExtra("isEditTextEffect", false);
                        // The -1 default is never used, since both extras were checked just above.
                        add_edit_index = data.getIntExtra("EditOnIndexValue", -1);
                        Log.i(logTag + " onActivityResult", "Edit mode isEditTextEffect: " + editingTextEffect);
                        Log.i(logTag + " onActivityResult", "Edit mode add_edit_index: " + add_edit_index);
                    } else {
                        // For a new quote the index is the current child count, the next free
                        // position; with two quotes on the canvas the new one gets index 2, which
                        // must be where its TextEffect sits in textEffects.
                        add_edit_index = canvasLayout.getChildCount();
                        Log.i(logTag + " onActivityResult", "Add mode add_edit_index: " + add_edit_index);
                    }
                } else {
                    add_edit_index = canvasLayout.getChildCount();
                    Log.i(logTag + " onActivityResult", "GONE ELSE PART Add mode add_edit_index: " + add_edit_index);
                }
            } else {
                add_edit_index = canvasLayout.getChildCount();
                Log.i(logTag + " onActivityResult", "GONE ELSE PART Add mode add_edit_index: " + add_edit_index);
            }

            final int index_to_remove = add_edit_index;


            // Inflated with no parent, so the root's XML layout attributes are not applied and the
            // canvas gives it default parameters on addView.
            final View mQuoteView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.quote_on_image_design, null);
            final TextView mQuoteText = (TextView) mQuoteView.findViewById(R.id.quote_on_image_txt_quote);
            final ImageView mImageViewEditText = (ImageView) mQuoteView.findViewById(R.id.quote_on_image_img_edit_effects);
            ImageView mImageViewRemove = (ImageView) mQuoteView.findViewById(R.id.quote_on_image_img_remove);

            Log.i(logTag + " onActivityResult", "Final Index value to be added on view add_edit_index: " + add_edit_index);
            // The view and both icons carry the same index, which the icon listeners read back
            // when tapped.
            mQuoteView.setTag(add_edit_index);
            mImageViewEditText.setTag(add_edit_index);
            mImageViewRemove.setTag(add_edit_index);

            applyTextEffect(mQuoteText, add_edit_index);

            mImageViewEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the tag at click time rather than the index captured when the view was
                    // made, so it follows any tag the view holds by then.
                    int index_at_child = (int) view.getTag();
                    Log.i(logTag + " onActivityResult", "mImageViewEditText.setOnClickListener index_at_child : " + index_at_child);
                    Intent mEditText = new Intent(Act_EditGalleryImage.this, Act_TextEffect.class);
                    mEditText.putExtra("Quote", mQuoteText.getText());
                    // These extras send the result back down the edit path, replacing this quote
                    // at its index.
                    mEditText.putExtra("isEditTextEffect", true);
                    mEditText.putExtra("EditOnIndexValue", index_at_child);
                    startActivityForResult(mEditText, AppConstant.textEffectRequest);

                }
            });

            mImageViewRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index_at_child = (int) view.getTag();
                    Log.i(logTag + " onActivityResult", "mImageViewRemove.setOnClickListener index_at_child : " + index_at_child);
                    showRemoveDialog(index_at_child);
                }
            });

            mQuoteView.setOnTouchListener(new QuoteTouchListener(this));

            // In edit mode the old view is dropped and the new one put at the same index in both
            // canvas and quoteViews; with quotes [A, B, C] and B edited, the canvas becomes [A, C]
            // and then [A, B', C]. textEffects is not changed here.
            if (editingTextEffect) {
                // in edit mode remove user requested quote, from the canvas and from quoteViews
                removeQuoteAt(index_to_remove);
                canvasLayout.addView(mQuoteView, index_to_remove);
                AppConstant.quoteViews.add(index_to_remove, mQuoteView);

            } else {
                // Appended at the end, which matches the child-count index chosen above.
                canvasLayout.addView(mQuoteView);
                AppConstant.quoteViews.add(mQuoteView);
            }
            // Cleared so the next result defaults to add mode unless it carries the edit extras
            // again.
            editingTextEffect = false;
            Log.i(logTag + " onActivityResult", "Last After add mRelativeLayoutContaner.getChildCount(): " + canvasLayout.getChildCount());
        } else {
            Log.i(logTag + " onActivityResult", "Null data received");
        }
    }


    /**
     * Clears every quote's border and icons, then sets this view's edit and remove icons and
     * border frame according to its edit icon's current visibility.
     */
    public void showBorderOnClickedView(View view) {
        removeBorders();
        bordersVisible = false;

        final LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.text_layuout);
        ImageView mImageViewEditText = (ImageView) view.findViewById(R.id.quote_on_image_img_edit_effects);
        ImageView mImageViewRemove = (ImageView) view.findViewById(R.id.quote_on_image_img_remove);

        if (mImageViewEditText.getVisibility() == View.VISIBLE) {
            mImageViewEditText.setVisibility(View.INVISIBLE);
            mImageViewRemove.setVisibility(View.INVISIBLE);
            textLayout.setBackgroundColor(Color.TRANSPARENT);

        } else {
            mImageViewEditText.setVisibility(View.VISIBLE);
            mImageViewRemove.setVisibility(View.VISIBLE);
            textLayout.setBackgroundResource(R.drawable.quote_on_image_border);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icons keep their space and the quote text does not
     * shift when selection changes. Every canvas child must contain all four ids, or a lookup
     * returns null and the loop fails.
     */
    private void removeBorders() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View view = canvasLayout.getChildAt(i);

            final LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.text_layuout);
            ImageView mImageViewEditText = (ImageView) view.findViewById(R.id.quote_on_image_img_edit_effects);
            ImageView mImageViewRemove = (ImageView) view.findViewById(R.id.quote_on_image_img_remove);
            TextView mQuoteText = (TextView) view.findViewById(R.id.quote_on_image_txt_quote);
            Log.e(logTag, "removeBorders() QuoteText: " + mQuoteText.getText());
            mImageViewEditText.setVisibility(View.INVISIBLE);

            mImageViewRemove.setVisibility(View.INVISIBLE);
            textLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Asks for confirmation before removing the quote at index_to_remove. Logging reads
     * textEffects at that index, so the index must exist in that list when the dialog opens.
     */
    private void showRemoveDialog(final int index_to_remove) {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Log.i(logTag + " showRemoveDialog()", "index_to_remove : " + index_to_remove);
        Log.i(logTag + " showRemoveDialog()", "Quote on Index: " + AppConstant.textEffects.get(index_to_remove).getText());
        AppConstant.printTextEffect(index_to_remove);

        dialog.findViewById(R.id.dialog_delete_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstant.printQuoteViewValues();
                removeQuoteAt(index_to_remove);
                // The argument is an int, so this removes by position; removing the same index as
                // removeQuoteAt keeps textEffects aligned with quoteViews and the canvas.
                AppConstant.textEffects.remove(index_to_remove);
                dialog.dismiss();
                Log.e("showRemoveDialog()", "---------------After remove------------");
                AppConstant.printAllTextEffects();
            }
        });

        dialog.findViewById(R.id.dialog_delete_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * AppConstant.quoteViews is the order the canvas is rebuilt from: all children are dropped and
     * the remaining views are re-added in list order. Callers that also keep
     * AppConstant.textEffects must remove the same index there, as showRemoveDialog does, so both
     * lists stay aligned by position.
     */
    private void removeQuoteAt(final int index_to_remove) {
        // Emptying the canvas and re-adding from quoteViews makes child order equal list order
        // after the removal.
        canvasLayout.removeAllViews();
        AppConstant.quoteViews.remove(index_to_remove);
        AppConstant.rearrangeTags();
        for (int i = 0; i < AppConstant.quoteViews.size(); i++) {
            canvasLayout.addView(AppConstant.quoteViews.get(i));
        }
    }


    /**
     * Starts the StartApp SDK and loads its offerwall ad, then builds the AdMob request and loads
     * the interstitial with it. onCreate calls this before the layout so adRequest exists when the
     * banner loads.
     */
    private void initAds(Bundle savedInstanceState) {
        StartAppAd.init(this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);

        StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));


        adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
        interstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startAppAd is created in initAds during onCreate, which runs before onResume.
        startAppAd.onResume();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }


    @Override
    public void onBackPressed() {

        if (writeQuotePanel.getVisibility() == View.VISIBLE) {
            writeQuotePanel.setVisibility(View.GONE);
        } else if (quotesOptions.getVisibility() == View.VISIBLE) {
            quotesOptions.setVisibility(View.GONE);
            addQuoteIcon.setImageResource(R.drawable.addtext_normal);
        } else if (effectMenuScroll.getVisibility() == View.VISIBLE) {
            effectMenuScroll.setVisibility(View.GONE);
            effectIcon.setImageResource(R.drawable.effect_normal);
        } else {

            startAppAd.onBackPressed();
            finish();
        }
    }


    /**
     * Shows the progress dialog, posts saveImage to the UI thread, then dismisses the dialog and
     * reports by savedPath.
     */
    class SaveTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // saving draws from views, so it has to run on the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveImage();
                }
            });

            // The returned value is not used by onPostExecute.
            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The save is posted to the main thread's queue before onPostExecute is, so savedPath
            // here reflects this save.
            Toast.makeText(Act_EditGalleryImage.this, savedPath != null ? "Image Saved to SD Card" : saveFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /*
  AsyncTask class to apply effects on bitmap.
   */

    class EffectTask extends AsyncTask<Void, Void, Void> {
        int effectType;
        Bitmap resultBitmap;
        ProgressDialog effectDialog;

        EffectTask(int effectType) {
            this.effectType = effectType;
            // Each task gets its own dialog, created on the UI thread where onClick builds the
            // task.
            effectDialog = new ProgressDialog(Act_EditGalleryImage.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            effectDialog.setMessage("Applying Effects...");
            effectDialog.setCancelable(false);
            effectDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            resultBitmap = ImageEffects.applyEffect(getApplicationContext(), effectType);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            effectDialog.dismiss();
            // The effect code is recorded whether or not a bitmap came back.
            AppConstant.imageEffect = effectType;
            if (resultBitmap != null) {
                pictureView.setImageBitmap(resultBitmap);
                pictureView.invalidate();
            } else {
                Toast.makeText(Act_EditGalleryImage.this, "Oh Sorry! Effect can not be applied, please try after some time.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
