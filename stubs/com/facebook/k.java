// Stand-in for the Facebook SDK's entry point (the sign-in and ads services are not rebuilt here).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class k {
    private static String applicationId;

    private k() {
    }

    /** Sets the Facebook app id. */
    public static void a(String appId) {
        applicationId = appId;
    }

    /** Initialises the SDK with the app id set before. */
    public static void a(Context context) {
        Log.i("Facebook", "SDK initialised: " + applicationId);
    }
}
