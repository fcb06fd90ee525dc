/*
 * Lists the quotes of the category chosen on QuotesActivity and passes the tapped one on through
 * AppHelper.selected_quote. findID puts AppHelper.selected_quote_category in the header and loads
 * the matching string-array resource through getQuatesList. It then copies that array into the
 * list behind QuotesAdapter and attaches a tap listener. A tap stores the quote and closes this
 * screen and the category screen through its static reference. Each resume runs the same
 * flag-driven banner decision as the category screen.
 */
package com.zenratia.videoquotes.ks;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenratia.videoquotes.ks.adapter.QuotesAdapter;
import com.zenratia.videoquotes.ks.classes.RecyclerItemClickListener;

import java.util.ArrayList;

public class QuotesListActivity extends AppCompatActivity {

    TextView txt_header;

    RecyclerView rv_quotes;
    QuotesAdapter quotesAdapter;
    /**
     * Backs the adapter and is indexed by the tapped position, so it must hold the same items in
     * the same order that the adapter shows.
     */
    ArrayList<String> quotesArray = new ArrayList<>();
    Activity quatesListActivity = null;
    /**
     * Filled by getQuatesList from a string-array resource, then copied item by item into
     * quotesArray.
     */
    String[] quotes_array;

    RelativeLayout rel_ad_layout, rel_static_ad_layout;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_list_activity);

        // Passed as the activity argument to the consent process in AdMobConsent.
        quatesListActivity = this;

        findID();
    }

    private void findID() {
        txt_header = findViewById(R.id.txt_header);
        // The header shows the category string exactly as QuotesActivity stored it.
        txt_header.setText(AppHelper.selected_quote_category);

        rv_quotes = findViewById(R.id.rv_quotes);
        rv_quotes.hasFixedSize();
        rv_quotes.setLayoutManager(new LinearLayoutManager(QuotesListActivity.this));

        // Must run before the copy loop below, which reads quotes_array.length.
        getQuatesList(AppHelper.selected_quote_category);

        for (int i = 0; i < quotes_array.length; i++) {
            quotesArray.add(quotes_array[i]);
        }

        quotesAdapter = new QuotesAdapter(QuotesListActivity.this, quotesArray);
        rv_quotes.setAdapter(quotesAdapter);

        // RecyclerItemClickListener turns touches on rv_quotes into callbacks with the item
        // position. The long-click callback is empty, so long presses do nothing.
        rv_quotes.addOnItemTouchListener(new RecyclerItemClickListener(QuotesListActivity.this, rv_quotes, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Remember the chosen quote and close both quote screens
                AppHelper.selected_quote = quotesArray.get(position);
                // Finishing the category screen as well means back navigation skips both quote
                // screens and returns to whatever opened QuotesActivity.
                QuotesActivity.quotesActivity.finish();
                QuotesListActivity.this.finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    /**
     * Maps each category name written by QuotesActivity to its string-array resource. Matching is
     * exact and case-sensitive, and a name with no case leaves quotes_array unchanged.
     */
    private void getQuatesList(String quotesName) {
        switch (quotesName) {
            case "Friend":
                quotes_array = getResources().getStringArray(R.array.friend);
                break;
            case "Family":
                quotes_array = getResources().getStringArray(R.array.family);
                break;
            case "Love":
                quotes_array = getResources().getStringArray(R.array.love);
                break;
            case "Sad":
                quotes_array = getResources().getStringArray(R.array.sad);
                break;
            case "Wedding":
                quotes_array = getResources().getStringArray(R.array.wedding);
                break;
            case "Motivational":
                quotes_array = getResources().getStringArray(R.array.motivational);
                break;
            case "Birthday":
                quotes_array = getResources().getStringArray(R.array.birthday);
                break;
            case "Congratulations":
                quotes_array = getResources().getStringArray(R.array.congratulations);
                break;
            case "Get Well Soon":
                quotes_array = getResources().getStringArray(R.array.getwellsoon);
                break;
            case "Funny":
                quotes_array = getResources().getStringArray(R.array.funny);
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume is already on the main thread, so the consent check runs immediately rather
        // than being posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobConsent();
            }
        });
    }

    /*Need for  Admob Consent*/
    private void AdMobConsent() {
        // Uses the same decision as the category screen, with flags defaulting to false. Loading
        // needs ads not removed, the device online and GOOGLE_PLAY_STORE_USERS_ONLY true, plus
        // ADS_CONSENT_SET for EEA users. An EEA user without consent set starts the consent
        // process, and every other path hides the ad area.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(QuotesListActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(QuotesListActivity.this, quatesListActivity);
                    }
                } else if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                    LoadAd();
                } else {
                    Hide_Ad_Layout();
                }
            } else {
                Hide_Ad_Layout();
            }
        } else {
            Hide_Ad_Layout();
        }
    }

    /*Need if Ad not available or remove at all*/
    private void Hide_Ad_Layout() {
        // A null view from findViewById throws inside the try, and the exception is only printed,
        // so onResume still completes.
        try {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
            rel_static_ad_layout = findViewById(R.id.rel_staticad);
            rel_static_ad_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* AdMob Banner Ad Load Functionality */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // npa=1 asks AdMob for non-personalized ads and is attached only when
            // SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            // A new AdView is created on each call, using the shared banner unit id from
            // eu_consent_Helper.
            AdView adView = new AdView(QuotesListActivity.this);
            adView.setAdSize(getAdSize());
            adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rel_ad_layout = findViewById(R.id.ad_layout);
            // Each resume loads a banner; it replaces the one shown before.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(adView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Divides the width in pixels by the display density to get the dp width the adaptive banner
     * needs. For example, 720 px at density 2.0 gives 360 dp, and the SDK returns a banner height
     * that fits that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(QuotesListActivity.this, adWidth);
    }

}
