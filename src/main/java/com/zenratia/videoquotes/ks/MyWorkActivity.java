/*
 * Lists the saved videos from the app's folder in a two-column grid, newest first, and leads from
 * a tapped item to PreviewActivity, showing an interstitial ad on the way when one is loaded. The
 * folder is chosen in findID, read by getFromSdcard into a static path list, and reread by
 * resetdata on every resume. The list and views are static, so those two methods can run without
 * an instance. On each resume, stored FastSave flags decide whether a banner and an interstitial
 * are loaded, the ad area is hidden, or the consent process starts. The isBack flag tells
 * BackScreen whether a closed or skipped ad should open the preview or finish the screen.
 */
package com.zenratia.videoquotes.ks;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenratia.videoquotes.ks.adapter.MyworkAdapter;
import com.zenratia.videoquotes.ks.classes.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyWorkActivity extends AppCompatActivity {


    /**
     * Static handle to the running instance. PreviewActivity's home button finishes this screen
     * through it when HomeActivity.fromMyWork is set.
     */
    public static MyWorkActivity myWorkActivity;
    static RecyclerView rv_mywork;
    /**
     * Absolute paths of the saved videos, ordered newest first. It is static and outlives any one
     * instance, so it must be cleared before each refill or the entries would repeat.
     */
    static ArrayList<String> array_string_mywork = new ArrayList<String>();
    static RelativeLayout rltv_nodata;
    static File[] listFile;
    public static Activity myworkActivity = null;
    static MyworkAdapter myworkAdapter;
    Resources resources;
    static String appName;
    boolean isPresent;
    static File destination;
    RelativeLayout rel_ad_layout;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Chooses what BackScreen does once the interstitial closes or is skipped: true finishes this
     * screen, false opens the preview.
     */
    boolean isBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mywork);

        // findID must run before getFromSdcard because it sets destination, which getFromSdcard
        // reads.
        findID();

        myWorkActivity = MyWorkActivity.this;
        resources = getResources();
        appName = resources.getString(R.string.app_name);

        // getFromSdcard only appends, so any paths left from an earlier instance are dropped
        // first.
        array_string_mywork.clear();
        getFromSdcard();
        // The adapter is set even for an empty folder, so resetdata can show videos saved later.
        myworkAdapter = new MyworkAdapter(this, array_string_mywork);
        rv_mywork.setAdapter(myworkAdapter);
        if (array_string_mywork.size() > 0) {
            rltv_nodata.setVisibility(View.GONE);
        } else {
            rltv_nodata.setVisibility(View.VISIBLE);
        }
    }

    private void findID() {
        rv_mywork = findViewById(R.id.rv_mywork);
        // Two columns, so each row of the grid holds two saved videos.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        rv_mywork.setHasFixedSize(true);
        rv_mywork.setLayoutManager(mGridLayoutManager);

        rltv_nodata = findViewById(R.id.rltv_nodata);

        // With external storage mounted, videos live in the storage root under
        // account_name/app_name, and the folder is created on first use. Otherwise an app-private
        // directory named after the app is used.
        isPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File((Environment.getExternalStorageDirectory()) + "/" + getString(R.string.account_name) + "/" + getString(R.string.app_name));
            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            destination = getDir(getString(R.string.app_name), Activity.MODE_PRIVATE);
        }

        rv_mywork.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_mywork, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Cleared so that closing the ad opens the preview instead of finishing. The path
                // is stored before the ad is shown because PreviewActivity reads it from
                // AppHelper.
                isBack = false;
                AppHelper.clickedPreviewPath = array_string_mywork.get(position);
                ShowInterstitialAd();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    private void PreviewScreen() {
        Intent intent = new Intent(this, PreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Appends the absolute path of every regular file directly inside destination and skips
     * subdirectories. Nothing is added if the folder is missing or listFiles returns null.
     */
    public static void getFromSdcard() {


        if (destination.exists() && destination.isDirectory()) {
            listFile = destination.listFiles();

            if (listFile != null && listFile.length > 1) {

                // newest files first
                List<File> fileList = Arrays.asList(listFile);
                Collections.sort(fileList, new Comparator<File>() {

                    public int compare(File o1, File o2) {
                        // Reverses the sign of the long difference so newer files come first. For
                        // example, o1 at 5000 ms and o2 at 3000 ms gives 2000, which returns -1
                        // and puts o1 ahead.
                        long result = o1.lastModified() - o2.lastModified();
                        if (result > 0) {
                            return -1;

                        } else if (result < 0) {
                            return 1;

                        } else {
                            return 0;
                        }
                    }


                });
            }

            if (listFile != null && listFile.length >= 0) {
                for (int i = 0; i < listFile.length; i++) {
                    if (listFile[i].isFile()) {
                        array_string_mywork.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Reloads the list after returning from the preview, for example once a video was deleted
     * there. The adapter is always notified; files hide the no-data view, an empty result shows
     * it.
     */
    public static void resetdata() {
        array_string_mywork.clear();
        getFromSdcard();
        myworkAdapter.notifyDataSetChanged();
        if (array_string_mywork.size() > 0) {
            rltv_nodata.setVisibility(View.GONE);
        }
        if (array_string_mywork.size() == 0) {
            rltv_nodata.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This also runs right after onCreate, so on first start the folder is read twice. Each return
     * to this screen, such as after a delete in the preview, refreshes the grid.
     */
    protected void onResume() {
        super.onResume();

        resetdata();
        runOnUiThread(new Runnable() {
            public void run() {
                AdMobConsent();
            }
        });
    }


    /**
     * The ad area is hidden if ads were removed, the device is offline, or
     * GOOGLE_PLAY_STORE_USERS_ONLY is false. An EEA user without ADS_CONSENT_SET goes to the
     * consent process. Every other case loads the ads.
     */
    private void AdMobConsent() {

        Boolean val_isPurchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);

        if (val_isPurchased) {
            Hide_Ad_Layout();
        } else {
            Boolean chk_is_Online = eu_consent_Class.isOnline(this);

            if (chk_is_Online) {
                Boolean val_is_eu_user = FastSave.getInstance().getBoolean("EEA_USER", false);


                if (val_is_eu_user) {
                    Boolean val_EEA_ConsentSet = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);

                    if (!val_EEA_ConsentSet) {
                        //Consent form never set... User eligible, show Consent form
                        eu_consent_Class.DoConsentProcess(MyWorkActivity.this, myworkActivity);
                    } else {
                        //already choose option in Consent... Can't show Consent Again. check if user select consent option Personalized or Non-Personalized
                        boolean isstoremarketuser = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                        if (isstoremarketuser) {
                            //Load AdMob Ad...
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    }
                } else {
                    boolean isstoremarketuser = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);

                    if (isstoremarketuser) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }

                }
            } else {
                Hide_Ad_Layout();
            }
        }
    }


    private void Hide_Ad_Layout() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra of 1 asks AdMob for non-personalized ads. It is attached only when
            // SHOW_NON_PERSONALIZE_ADS is stored as true.
            extras.putString("npa", "1");
            boolean SHOW_NON_PERSONALIZE_ADS = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);


            if (SHOW_NON_PERSONALIZE_ADS) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

            } else {
                banner_adRequest = new AdRequest.Builder().build();

                interstitial_adRequest = new AdRequest.Builder().build();

            }


            AdView Admob_adView = new AdView(this);
            Admob_adView.setAdSize(getAdSize());
            Admob_adView.setAdUnitId(eu_consent_Helper.admob_banner_ad_unit);
            Admob_adView.loadAd(banner_adRequest);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            // Each resume loads a banner; it replaces the one shown before.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(Admob_adView, params);

            // Prepare the Interstitial Ad
            admob_interstitial = new InterstitialAd(this);


            // Insert the Ad Unit ID
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);


            admob_interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {


                }


                @Override
                public void onAdFailedToLoad(int errorCode) {

                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // After a shown ad is closed, navigation happens here, and isBack decides
                    // between finishing and opening the preview.
                    BackScreen();
                }
            });


        } catch (Exception e) {
            // If anything above throws, admob_interstitial may stay null. ShowInterstitialAd then
            // navigates at once instead of waiting for an ad.
            e.printStackTrace();
        }
    }

    private AdSize getAdSize() { // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;


        // Converts pixels to dp and truncates the result. For example, 1080 px at density 2.75
        // gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void onBackPressed() {
        // Set before branching so that the ad's close callback finishes this screen rather than
        // opening the preview.
        isBack = true;
        Boolean val_isPurchased = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (!val_isPurchased) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Navigation never waits for an ad. If none was created or none has loaded yet, BackScreen
     * runs immediately.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        if (isBack) {
            finish();
            // Passing zero for both animations removes the exit transition.
            overridePendingTransition(0, 0);
        } else {
            PreviewScreen();
        }
    }
}
