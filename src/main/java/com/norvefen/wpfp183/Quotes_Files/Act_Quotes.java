/*
 * Lists quote categories and opens the chosen one, then passes a returned quote message back to
 * the screen that started this one. loadCategories rebuilds the list from the favorites saved in
 * StorePref on each resume and after each result, so a MyQuotes entry appears once at least one
 * favorite exists. A Title extra sets the shared isManagingQuotes flag, which Act_QuotesDetail
 * reads to choose between toggling favorites and opening text effects. Messages from
 * FavoriteQuotes or Act_QuotesDetail come back through onActivityResult and are sent on with
 * result code 777 before this screen closes.
 */
package com.norvefen.wpfp183.Quotes_Files;

import android.content.Intent;
import android.content.res.TypedArray;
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
import com.norvefen.wpfp183.Quotes_Files.adapters.QuoteDesignAdapter;
import com.norvefen.wpfp183.utils.AppConstant;
import com.norvefen.wpfp183.utils.StorePref;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Act_Quotes extends AppCompatActivity {
    ListView listView;
    String logTag = "Quotes";
    QuoteDesignAdapter adapter;
    /**
     * Category names in list order. The item listener reads them by the tapped position, so the
     * array must stay in step with the adapter built from it.
     */
    String[] categories;
    TypedArray categoryImages;
    AdView adView;
    AdRequest adRequest;
    private StartAppAd startAppAd;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        adView = (AdView) findViewById(R.id.quotes_adView);
        adView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.quotes_list);

        // A "Title" extra turns on isManagingQuotes. Act_QuotesDetail reads that flag to toggle favorites
        // instead of opening text effects. Without the extra, the flag is cleared.
        if (getIntent().hasExtra("Title")) {
            setTitle(getIntent().getStringExtra("Title"));
            AppConstant.isManagingQuotes = true;
        } else {
            AppConstant.isManagingQuotes = false;

        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // categories is filled only by loadCategories, which first runs from onResume and
                // so before any tap. MyQuotes opens FavoriteQuotes with request code favoriteQuotesRequest,
                // and every other category opens the detail screen with quoteDetailRequest.
                if (categories[i].equalsIgnoreCase(QuoteCategories.myQuotes)) {
                    Intent intent = new Intent(Act_Quotes.this, FavoriteQuotes.class);
                    intent.putExtra("QuoteCategory", categories[i]);
                    startActivityForResult(intent, AppConstant.favoriteQuotesRequest);
                } else {
                    Intent intent = new Intent(Act_Quotes.this, Act_QuotesDetail.class);
                    intent.putExtra("QuoteCategory", categories[i]);
                    startActivityForResult(intent, AppConstant.quoteDetailRequest);
                }

            }
        });
    }

    /**
     * Load quote categories.
     */
    private void loadCategories() {
        StorePref favoritesStore = new StorePref(getApplicationContext());
        // Check if any favorite quote exists, show MY QUOTES category
        if (favoritesStore.getFavorites() != null) {
            if (favoritesStore.getFavorites().size() > 0) {
                categories = new String[]{"MyQuotes", "BirthDay", "Wedding", "Vacation", "Love", "Friends",
                        "Family", "Famous", "Funny", "Festival", "Season"};
                categoryImages = getResources().obtainTypedArray(R.array.quotes_img_selected);
                System.out.println("Gone in Favorites");
            } else {
                categories = new String[]{"BirthDay", "Wedding", "Vacation", "Love", "Friends", "Family",
                        "Famous", "Funny", "Festival", "Season"};
                categoryImages = getResources().obtainTypedArray(R.array.quotes_img_selected);
                System.out.println("Not Gone in Favorites");
            }

        } else {
            categories = new String[]{"BirthDay", "Wedding", "Vacation", "Love", "Friends", "Family",
                    "Famous", "Funny", "Festival", "Season"};
            categoryImages = getResources().obtainTypedArray(R.array.quotes_img_selected);
            System.out.println("Not Gone in Favorites");

        }

        // A new adapter is built on every call rather than updating the old one, since the
        // category array may have changed length.
        adapter = new QuoteDesignAdapter(this, categories, categoryImages);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(logTag + " onActivityResult", "requestCode: " + requestCode);
        Log.i(logTag + " onActivityResult", "resultCode: " + resultCode);
        // Runs before the result is read, so the list already reflects favorites toggled in the
        // screen that just closed, even when no message comes back.
        loadCategories();

        // Null data, as when the child screen closed without setting a result, leaves this screen
        // open with the refreshed list.
        if (data != null) {
            // The child's resultCode is not checked. Act_QuotesDetail returns 888, and any result
            // with data from either request is forwarded under 777. An empty message still sends
            // 777, just without the MESSAGE extra.
            if (requestCode == AppConstant.favoriteQuotesRequest) {
                /*
                * Received a quote, pass it back to the caller.
                * */

                String message = data.getStringExtra("MESSAGE");
                Log.i(logTag + " onActivityResult", "MESSAGE: " + message);

                Intent intent = new Intent();

                if (message.length() > 0)
                    intent.putExtra("MESSAGE", message);
                setResult(777, intent);

                finish();
            } else if (requestCode == AppConstant.quoteDetailRequest) {
                /*
                * Received a quote, pass it back to the caller.
                * */

                String message = data.getStringExtra("MESSAGE");
                Log.i(logTag + " onActivityResult", "MESSAGE: " + message);

                Intent intent = new Intent();

                if (message.length() > 0)
                    intent.putExtra("MESSAGE", message);
                setResult(777, intent);

                finish();
            }
        } else {
            Log.i(logTag + " onActivityResult", "Null data received");

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This call also covers the first display, since onCreate never loads the list itself.
        loadCategories();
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
