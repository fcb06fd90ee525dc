// Stand-in for the Google Mobile Ads SDK (an ad service): a plain stand-in that never shows an ad.
// A banner size; holds nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
