// Stand-in for AdMob's Mobile Ads entry point (the ads service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    /** Initialises Mobile Ads with the app id. */
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "Mobile Ads initialised: " + appId);
    }
}
