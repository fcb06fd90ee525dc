// Stand-in for the Google Mobile Ads SDK (an ad service): a plain stand-in that never shows an ad.
// Ad event callbacks; no-ops that the app overrides (never called here).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
