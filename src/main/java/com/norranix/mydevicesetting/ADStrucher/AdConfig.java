package com.norranix.mydevicesetting.ADStrucher;

/**
 * Ad units and switches of the screens outside the splash's ad config. An id of "11" is the
 * app's own "off" (no unit is known for these places); a flag of "0" turns a banner off.
 */
public class AdConfig {
    public static String bannerId = "11";
    public static String bannerFlag = "1";
    public static String WIFI_DETAILS_AD_UNIT = "11";
    public static String WIFI_DETAILS_AD_KEY = "1";
    public static String SENSOR_DETAIL_AD_UNIT = "11";
    public static String SENSOR_DETAIL_AD_KEY = "1";
    public static String bannerKey = "1";
    public static String bannerAdUnit = "11";
    public static String bannerAdUnitId = "11";
    public static String scanWifiBannerId = "11";
    public static String connectedListBannerId = "11";
    public static String bannerAdId = "11";
    public static String bannerAdType = "1";
    public static String interstitialAdId = "11";
    /** The interstitial preloaded by the last screen that asked for one. */
    public static InterstitialAds interstitialAd;
    /** Remote-config key of the app's settings: the package name with '_' for '.', then this. */
    public static String remoteConfigSuffix = "_settings";
}
