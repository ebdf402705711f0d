// Stand-in for AdMob's second banner view (the ads service is not rebuilt here), loaded by a(..).
package com.google.android.gms.ads;

import android.content.Context;

public class j extends AdView {
    public j(Context context) {
        super(context);
    }

    /** Loads the banner. */
    public void a(AdRequest request) {
        loadAd(request);
    }
}
