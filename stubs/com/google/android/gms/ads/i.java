// Stand-in for AdMob's Mobile Ads entry point (the ads service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class i {
    private i() {
    }

    /** Initialises Mobile Ads with the app id. */
    public static void a(Context context, String appId) {
        Log.i("Ads", "Mobile Ads initialised: " + appId);
    }
}
