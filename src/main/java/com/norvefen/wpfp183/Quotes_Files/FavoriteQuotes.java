/*
 * Loads the saved favorite quotes into a shared list and shows them. A tapped quote opens the text
 * effect screen, or, in managing mode, the user can add custom quotes instead. onCreate fills
 * AppConstant.quotes from StorePref, and the row taps, the add dialog and the adapter all read or
 * change that same list, so row positions and stored order stay in step. A result from the text
 * effect screen is passed on under result code 888, and this screen then closes.
 */
package com.norvefen.wpfp183.Quotes_Files;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.Quotes_Files.adapters.QuoteFavoriteAdapter;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.StorePref;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Shows the stored favorite quotes. Tapping one opens Act_TextEffect, and that screen's MESSAGE
 * result is passed back to whatever started this one. While AppConstant.isManagingQuotes is set, taps are
 * ignored and the edit button adds custom quotes instead.
 */
public class FavoriteQuotes extends AppCompatActivity  {

    StorePref store;
    ImageView editButton;
    ListView quotesList;
    AdView adView;
    AdRequest adRequest;
    /**
     * Stays null when the favorites list was empty at start; the add-quote handler creates it in
     * that case.
     */
    QuoteFavoriteAdapter adapter;
    private InterstitialAd interstitialAd;
    private StartAppAd startAppAd;


    String tag = FavoriteQuotes.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadAd below, which uses the adRequest built here, and before onResume,
        // which needs startAppAd.
        initAds(savedInstanceState);
        setContentView(R.layout.activity_favorite_quotes);
        adView = (AdView) findViewById(R.id.favoritequote_adView);
        adView.loadAd(adRequest);

        store = new StorePref(getApplicationContext());
        quotesList = (ListView) findViewById(R.id.favoritequote_list);
        editButton = (ImageView) findViewById(R.id.favoritequote_edit);

        // The title changes only when the extra exists and is non-null; otherwise the default
        // title stays.
        if (getIntent().hasExtra("QuoteCategory"))
            if (getIntent().getStringExtra("QuoteCategory") != null)
                this.setTitle(getIntent().getStringExtra("QuoteCategory"));

        // Whatever list AppConstant.quotes held before is replaced by a fresh read from storage
        // before anything is shown.
        AppConstant.quotes = store.getFavorites();
        if (AppConstant.quotes.size() > 0) {
            adapter = new QuoteFavoriteAdapter(this, AppConstant.quotes);
            quotesList.setAdapter(adapter);
        }

        // When isManagingQuotes is set, the edit button shows, the click sound is off, and row taps do
        // nothing.
        if (!AppConstant.isManagingQuotes) {
            quotesList.setSoundEffectsEnabled(true);
            editButton.setVisibility(View.GONE);
        } else {
            quotesList.setSoundEffectsEnabled(false);
            editButton.setVisibility(View.VISIBLE);
        }

        quotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Read at tap time rather than taken from onCreate, so the value in effect when
                // the user taps decides.
                if (!AppConstant.isManagingQuotes) {
                    Intent i = new Intent(FavoriteQuotes.this, Act_TextEffect.class);
                    // position indexes the shared list directly, which works because the adapter
                    // is built on that same list.
                    i.putExtra("Quote", AppConstant.quotes.get(position));
                    // The result comes back through onActivityResult under textEffectRequest.
                    startActivityForResult(i, AppConstant.textEffectRequest);
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(FavoriteQuotes.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.add_custom_quote);

                final EditText editText = (EditText) dialog.findViewById(R.id.add_custom_quote_edt_quote);
                ImageView img_done = (ImageView) dialog.findViewById(R.id.add_custom_quote_img_done_add_quote);

                img_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed first, so input of only spaces counts as empty and shows the
                        // toast.
                        String quote = editText.getText().toString().trim();
                        if (quote.length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter quote.", Toast.LENGTH_SHORT).show();
                        } else {
                            // There is no duplicate check: the same text added twice appears as
                            // two rows and is stored twice.
                            AppConstant.quotes.add(quote);
                            // The adapter is only created when favorites already existed
                            if (adapter == null) {
                                adapter = new QuoteFavoriteAdapter(FavoriteQuotes.this, AppConstant.quotes);
                                quotesList.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            Log.e("FavoriteQuotes: ", "Custom Quote Added: " + quote);

                            // Writes the whole list back, so stored favorites match what is shown,
                            // custom entries included.
                            store.setFavorites(AppConstant.quotes);
                        }
                        // Runs in both cases, so after the empty-input toast the dialog still
                        // closes and the user must tap edit again.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(tag + " onActivityResult", "requestCode: " + requestCode);
        Log.i(tag + " onActivityResult", "resultCode: " + resultCode);

        // If the text effect screen finishes without a result intent, data is null here and this
        // screen stays open.
        if (data != null) {
            if (requestCode == AppConstant.textEffectRequest) {
                String message = data.getStringExtra("MESSAGE");
                Log.i(tag + " onActivityResult", "MESSAGE: " + message);
                Intent i = new Intent();
                i.putExtra("MESSAGE", message);
                // Code 888 is set whatever resultCode the text effect screen returned, and MESSAGE
                // is passed on even if it is null. For example, when MESSAGE "Hi" arrives, the
                // caller receives 888 with MESSAGE "Hi" and this screen finishes.
                setResult(888, i);
                finish();
            }
        } else {
            Log.i(tag + " onActivityResult", "Null data received");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // startAppAd is created in initAds during onCreate, which runs before the first onResume.
        startAppAd.onResume();
    }

    /**
     * Sets up StartApp with the app and developer ids from resources and preloads an offerwall ad.
     * It then builds one AdMob request that serves both the banner and the interstitial loaded
     * here.
     */
    private void initAds(Bundle savedInstanceState) {
        StartAppAd.init(this, getString(R.string.startapp_app_id), getString(R.string.startapp_dev_id));
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppSDK.init(this, getString(R.string.startapp_app_id), String.valueOf(true));

        // Kept in a field because onCreate passes this same request to the banner once the layout
        // is set.
        adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstial));
        interstitialAd.loadAd(adRequest);
    }
}
