// Stand-in for AdMob's ad listener (the ads service is not rebuilt here); the stand-in ads call it.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad was loaded. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The user left the app through the ad. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
