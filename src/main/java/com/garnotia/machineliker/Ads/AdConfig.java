/*
 * Holds app-wide ad settings as mutable static fields and offers a connectivity check. AdMobHelper
 * and FacebookAdHelper read the unit and placement IDs when they build ads, and AdDisplayScheduler
 * reads and updates the interval, the counter and the alternate flag on each call.
 * isNetworkConnected is the only instance method and needs the context passed to the constructor.
 */
package com.garnotia.machineliker.Ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdConfig {


    public static String appId = "ca-app-pub-3940256099942544~3347511713";

    public static String admobBannerUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String admobInterstitialUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobSmallNativeUnitId = "YOUR_ADMOB_MEDIUM_RECT_UNIT_ID";
    public static String admobBigNativeUnitId = "YOUR_ADMOB_MEDIUM_RECT_UNIT_ID";


    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebookNativeId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";

    /**
     * With an interval of 5 and a counter starting at 1, AdDisplayScheduler shows an interstitial
     * on every fifth call and then resets the counter to 1.
     */
    public static  int adShowInterval = 5;
    public static  boolean showAds = true;
    public static  int adCounter = 1;
    public static boolean alternateEnabled = true;

    public static String configPath = "XY/SampleStudio/MachineLiker.json";
    public static String cachedMessage = "";
    public  static String cachedLink = "";
    Context context = null;

    public AdConfig(Context context){
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                // Returns true as soon as any reported network is CONNECTED; a null manager or a
                // null array gives false.
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }
}
