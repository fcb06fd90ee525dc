// Stand-in for the Google Mobile Ads SDK (an ad service): a plain stand-in that never shows an ad.
// Only its .class is passed to AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
