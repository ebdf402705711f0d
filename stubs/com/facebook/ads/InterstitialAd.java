// Stand-in for Audience Network's interstitial (the ads service is not rebuilt here); showing one
// logs its id.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = false;
        Placement.load(placementId, new Placement.Answer() {
            @Override
            public void filled() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void failed(AdError error) {
                if (adListener != null) adListener.onError(InterstitialAd.this, error);
            }
        });
    }

    /** Shows the loaded interstitial. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // Unlike Audience Network, which displays a full-screen ad and later calls
        // onInterstitialDismissed, this stub only logs and never reports a dismissal.
        Log.i("Ads", "Facebook interstitial shown: " + placementId);
        if (adListener != null) adListener.onInterstitialDisplayed(this);
    }
}
