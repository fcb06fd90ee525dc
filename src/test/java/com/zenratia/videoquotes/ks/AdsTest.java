/*
 * Robolectric tests of the ad area, driven by FastSave flags. The area is hidden on a fresh
 * install, when ads are removed and when offline. An EEA user gets a consent dialog whose answer
 * is saved. A store user sees exactly one AdView on four screens, even after pausing and resuming.
 */
package com.zenratia.videoquotes.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestSupport {

    /**
     * Sets the flag to true in the FastSave store, the same store the screens read.
     */
    static void set(String key) {
        FastSave.getInstance().saveBoolean(key, true);
    }

    /**
     * setup runs create, start and resume, so the screen has finished building its ad area before
     * it is checked.
     */
    static QuotesActivity quotes() {
        return Robolectric.buildActivity(QuotesActivity.class).setup().get();
    }

    static int adArea(Activity screen) {
        return screen.findViewById(R.id.ad_layout).getVisibility();
    }

    @Test
    public void adAreaIsHiddenOnAFreshInstallWhenRemovedAndWhenOffline() {
        // No flags are set yet, which is the state of a fresh install.
        assertEquals(View.GONE, adArea(quotes()));

        set("GOOGLE_PLAY_STORE_USERS_ONLY");
        set("REMOVE_ADS");
        assertEquals(View.GONE, adArea(quotes()));

        // REMOVE_ADS is cleared but the store flag stays set, so only the missing network can hide
        // the area here.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes eu_consent_Class.isOnline return false.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adArea(quotes()));
    }

    @Test
    public void eeaUserIsAskedAndTheAnswerIsRecorded() {
        set("EEA_USER");
        QuotesActivity screen = quotes();

        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be built on the activity itself, which the dialog's theme wrapper holds
        // as its base context.
        assertSame(screen, ((ContextThemeWrapper) consent.getContext()).getBaseContext());
        // The negative button is "Non-personalised ads", so both flags below are expected to be
        // true.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
    }

    @Test
    public void storeUsersGetOneBannerOnEveryAdScreenAfterReturning() {
        set("GOOGLE_PLAY_STORE_USERS_ONLY");
        // QuotesListActivity is given a category before it is built.
        AppHelper.selected_quote_category = "Funny";
        for (Class<? extends Activity> type : List.of(QuotesActivity.class, QuotesListActivity.class,
                MyWorkActivity.class, PreviewActivity.class)) {
            // A pause and resume stands for returning to the screen; the child count of 1 shows
            // that resuming adds no second banner.
            ViewGroup ads = Robolectric.buildActivity(type).setup().pause().resume().get().findViewById(R.id.ad_layout);
            assertEquals(type.getSimpleName(), View.VISIBLE, ads.getVisibility());
            assertEquals(type.getSimpleName(), 1, ads.getChildCount());
            assertTrue(type.getSimpleName(), ads.getChildAt(0) instanceof AdView);
        }
    }
}
