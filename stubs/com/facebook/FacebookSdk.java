// Stand-in for the Facebook SDK's entry point (the sign-in and ads services are not rebuilt here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String appId) {
        applicationId = appId;
    }

    /** Initialises the SDK with the app id set before. */
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "SDK initialised: " + applicationId);
    }
}
