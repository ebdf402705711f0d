// Stand-in for AdMob's interstitial (the ads service is not rebuilt here); showing one logs its id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        AdUnit.request(adUnitId, new AdUnit.Answer() {
            @Override
            public void filled() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "AdMob interstitial shown: " + adUnitId);
        if (adListener != null) adListener.onAdOpened();
    }
}
