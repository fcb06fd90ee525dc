package com.zenratia.videoquotes.ks;

/**
 * The ad unit ids that the screens hand to the ad views.
 */
public class eu_consent_Helper {
    public static String admob_banner_ad_unit = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";
}
