package com.norvefen.wpfp183.Quotes_Files;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvefen.wpfp183.R;
import com.norvefen.wpfp183.Quotes_Files.adapters.QuoteDetailAdapter;
import com.norvefen.wpfp183.TextEffects_Files.Act_TextEffect;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.StorePref;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

/**
 * Shows the quotes of one category. When isManagingQuotes is true, a tap toggles the quote's favorite
 * state and the change is saved through StorePref. Otherwise a tap opens the text effect screen,
 * and its message is passed back with result code 888.
 */
public class Act_QuotesDetail extends AppCompatActivity {
    ListView listView;
    String logTag = "QuotesDetail";
    QuoteDetailAdapter adapter;
    ArrayList<Quote> quotes;
    StorePref favoritesStore;
    AdView adView;
    AdRequest adRequest;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds(savedInstanceState);
        setContentView(R.layout.activity_quotes_detail);

        adView = (AdView) findViewById(R.id.quotes_detail_adView);
        adView.loadAd(adRequest);

        favoritesStore = new StorePref(getApplicationContext());
        listView = (ListView) findViewById(R.id.quotes_detail_list);

        if (getIntent().hasExtra("QuoteCategory")) {
            if (getIntent().getStringExtra("QuoteCategory") != null) {
                quotes = Quote.getQuotes(getIntent().getStringExtra("QuoteCategory"));
            }
            // The category name doubles as the screen title.
            setTitle(getIntent().getStringExtra("QuoteCategory"));
        }


        // Set previously marked Favorites.
        AppConstant.quotes = favoritesStore.getFavorites();
        // AppConstant.quotes holds favorite quote texts shared across screens. Matching is
        // case-insensitive, and each stored favorite marks at most one quote, the first match.
        if (AppConstant.quotes!= null) {
            if (AppConstant.quotes.size() > 0) {
                // If some quote( s ) already marked as Favorites, set them here.
                for (int i = 0; i < AppConstant.quotes.size(); i++) {
                    for (int j = 0; j < quotes.size(); j++) {
                        if (AppConstant.quotes.get(i).equalsIgnoreCase(quotes.get(j).getQuote())) {
                            quotes.get(j).setFavorite(true);
                            break;
                        }
                    }
                }
            }
        } else {
            // Start with an empty favorites list.
            AppConstant.quotes = new ArrayList<>();
        }

        /*
        * If there are quotes, show them on list View.
        * */
        if (quotes.size() > 0) {
            adapter = new QuoteDetailAdapter(this, quotes);
            listView.setAdapter(adapter);
        }

        /*
         * Click sounds only when a quote is picked for text effects,
         * not when quotes are marked as favorites.
        * */
        if (!AppConstant.isManagingQuotes) {
            listView.setSoundEffectsEnabled(true);
        } else {
            listView.setSoundEffectsEnabled(false);
        }

        /*
         * On list item click either open the text effect screen with the quote or,
         * when opened for marking favorites, toggle the quote's favorite state and
         * update the FavoriteStore.
         * */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!AppConstant.isManagingQuotes) {
                    /*
                    * Open the TEXT EFFECT ACTIVITY with the selected quote.
                    * */
                    Intent intent = new Intent(Act_QuotesDetail.this, Act_TextEffect.class);
                    intent.putExtra("Quote", quotes.get(i).getQuote());
                    // textEffectRequest is the request code that onActivityResult checks before
                    // forwarding the message.
                    startActivityForResult(intent, AppConstant.textEffectRequest);
                } else {
                    /*
                    * IF quote is already favorite, remove it from Stored Array List.
                    * */
                    if (quotes.get(i).isFavorite()) {
                        // Removes the first stored text that matches case-insensitively. The whole
                        // list is saved after removal, and the flag is cleared only when a match
                        // is found.
                        for (int index = 0; index < AppConstant.quotes.size(); index++) {
                            if (AppConstant.quotes.get(index).equalsIgnoreCase(quotes.get(i).getQuote())) {
                                quotes.get(i).setFavorite(false);
                                AppConstant.quotes.remove(index);
                                favoritesStore.setFavorites(AppConstant.quotes);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        /*
                        * IF quote is not favorite add it to Stored Array List.
                        * */
                        quotes.get(i).setFavorite(true);
                        String selectedQuote = quotes.get(i).getQuote();
                        // A second copy is never added by this path, because this branch runs only
                        // for quotes not already flagged as favorites. The full list is saved
                        // after each change.
                        AppConstant.quotes.add(selectedQuote);
                        favoritesStore.setFavorites(AppConstant.quotes);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(logTag + " onActivityResult", "requestCode: " + requestCode);
        Log.i(logTag + " onActivityResult", "resultCode: " + resultCode);

        if (data != null) {
            if (requestCode == AppConstant.textEffectRequest) {
                /*
                * Received quote from TEXT EFFECT ACTIVITY, pass it back to the caller.
                * */

                String message = data.getStringExtra("MESSAGE");
                Log.i(logTag + " onActivityResult", "MESSAGE: " + message);

                Intent intent = new Intent();

                // Unlike Act_Quotes, no length check is made; the message is forwarded as
                // received.
                intent.putExtra("MESSAGE", message);
                setResult(888, intent);

                finish();
            }
        } else {
            Log.i(logTag + " onActivityResult", "Null data received");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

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
}
