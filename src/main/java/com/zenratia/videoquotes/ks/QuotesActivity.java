/*
 * Shows ten quote category tiles, and a tap stores the category name in
 * AppHelper.selected_quote_category and opens QuotesListActivity, which reads that field to pick
 * its quotes. onCreate stores the activity in the static quotesActivity field so the list screen
 * can finish it once a quote is chosen. On every resume a chain of FastSave flags decides between
 * three outcomes: loading an adaptive AdMob banner into ad_layout, starting the EU consent
 * process, or hiding the ad area.
 */
package com.zenratia.videoquotes.ks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class QuotesActivity extends AppCompatActivity {

    /**
     * The click handler tells the tiles apart by reference, so each field must hold the exact view
     * bound in findID.
     */
    RelativeLayout rltv_friend, rltv_family, rltv_love, rltv_sad, rltv_wedding, rltv_motivational, rltv_birthday, rltv_congratulations;
    RelativeLayout rltv_getwellsoon, rltv_funny;

    /**
     * Set in onCreate; QuotesListActivity calls finish() on it after a quote is picked, so this
     * screen must have been created before the list screen uses it.
     */
    public static QuotesActivity quotesActivity;
    Activity quatesActivity = null;

    /**
     * ad_layout holds the banner; rel_staticad is a second area that is hidden together with it
     * whenever no banner is shown.
     */
    RelativeLayout rel_ad_layout, rel_static_ad_layout;
    AdRequest banner_adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        quotesActivity = this;

        findID();
    }

    /**
     * Binds the tiles and gives all of them one shared press animation and click listener; it must
     * run after setContentView, or findViewById has no views to return.
     */
    private void findID() {
        rltv_friend = findViewById(R.id.rltv_friend);
        rltv_family = findViewById(R.id.rltv_family);
        rltv_love = findViewById(R.id.rltv_love);
        rltv_sad = findViewById(R.id.rltv_sad);
        rltv_wedding = findViewById(R.id.rltv_wedding);
        rltv_motivational = findViewById(R.id.rltv_motivational);
        rltv_birthday = findViewById(R.id.rltv_birthday);
        rltv_congratulations = findViewById(R.id.rltv_congratulations);
        rltv_getwellsoon = findViewById(R.id.rltv_getwellsoon);
        rltv_funny = findViewById(R.id.rltv_funny);

        // Pressing takes 50 ms and release 125 ms; the click listener is set through PushDownAnim
        // so the animation and the click come from the same touch.
        PushDownAnim.setPushDownAnimTo(rltv_friend, rltv_family, rltv_love, rltv_sad, rltv_wedding, rltv_motivational, rltv_birthday, rltv_congratulations, rltv_getwellsoon, rltv_funny)
                .setScale(1, 10.0f)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These strings must match the case labels in
                        // QuotesListActivity.getQuatesList exactly, including the spaces in "Get
                        // Well Soon", or the list screen finds no array for them.
                        if (v == rltv_friend) {
                            AppHelper.selected_quote_category = "Friend";
                        } else if (v == rltv_family) {
                            AppHelper.selected_quote_category = "Family";
                        } else if (v == rltv_love) {
                            AppHelper.selected_quote_category = "Love";
                        } else if (v == rltv_sad) {
                            AppHelper.selected_quote_category = "Sad";
                        } else if (v == rltv_wedding) {
                            AppHelper.selected_quote_category = "Wedding";
                        } else if (v == rltv_motivational) {
                            AppHelper.selected_quote_category = "Motivational";
                        } else if (v == rltv_birthday) {
                            AppHelper.selected_quote_category = "Birthday";
                        } else if (v == rltv_congratulations) {
                            AppHelper.selected_quote_category = "Congratulations";
                        } else if (v == rltv_getwellsoon) {
                            AppHelper.selected_quote_category = "Get Well Soon";
                        } else if (v == rltv_funny) {
                            AppHelper.selected_quote_category = "Funny";
                        }

                        // Runs after the category is stored, so the new screen reads the value
                        // just written.
                        QuotesListscreen();
                    }
                });
    }

    private void QuotesListscreen() {
        Intent in = new Intent(QuotesActivity.this, QuotesListActivity.class);
        startActivity(in);
        // Passing 0 for both animations makes the list screen appear with no window transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume already runs on the main thread, so runOnUiThread runs the consent check at
        // once instead of queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdMobConsent();
            }
        });
    }

    /*Need for  Admob Consent*/
    private void AdMobConsent() {
        // Every flag defaults to false when unset. A banner loads only when ads are not removed,
        // the device is online and GOOGLE_PLAY_STORE_USERS_ONLY is true, and for EEA users
        // ADS_CONSENT_SET must also be true. Example: EEA_USER true with ADS_CONSENT_SET false
        // goes to DoConsentProcess and neither loads nor hides the ad area. Every other path hides
        // it.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(QuotesActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(QuotesActivity.this, quatesActivity);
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
        // If the layout lacks either view, findViewById returns null and the resulting exception
        // is caught and printed, so onResume still completes.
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
            // npa=1 is the AdMob extra that asks for non-personalized ads. It is attached only
            // when SHOW_NON_PERSONALIZE_ADS is set; otherwise a plain request is built.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            // Each call builds a new AdView, sized by getAdSize and using the banner unit id from
            // eu_consent_Helper.
            AdView adView = new AdView(QuotesActivity.this);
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
     * Converts the screen width from pixels to density-independent pixels, which the anchored
     * adaptive size expects. For example, 1080 px at density 2.75 gives 392.7, which the cast cuts
     * to 392, and the SDK then picks a banner height for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(QuotesActivity.this, adWidth);
    }

}
