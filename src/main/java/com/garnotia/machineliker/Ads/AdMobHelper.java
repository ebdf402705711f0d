/*
 * Loads Google Mobile Ads interstitials and banners, each falling back to a Facebook ad through
 * FacebookAdHelper when loading fails. An interstitial is shown from its own listener as soon as
 * it loads, not held for later. The interstitial and the main banner live in static fields, so
 * each new load replaces the previous reference. Banners are added hidden to a RelativeLayout
 * found in the given view and become visible only when they load.
 */
package com.garnotia.machineliker.Ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garnotia.machineliker.R;

public class AdMobHelper {
    /**
     * Set by initInterstitial. loadInterstitial and showInterstitial read it without a null check,
     * so initInterstitial must run first.
     */
    public static InterstitialAd interstitialAd;

    private static AdView adView;

    public static void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Each call builds a new ad object, attaches the listener and starts the load, so
     * AdDisplayScheduler can call it every time an ad is due.
     */
    public static void initInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdConfig.admobInterstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // FacebookAdHelper.initFacebookInterstitial calls back here on its own error, so
                // while both networks fail, the two interstitials keep being requested in turn.
                FacebookAdHelper.initFacebookInterstitial(context);
            }

            @Override
            public void onAdLoaded() {
                // Because the ad is shown from onAdLoaded, it appears whenever the asynchronous
                // load completes, not when initInterstitial returns.
                showInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

        });
        loadInterstitial();
    }


    /**
     * view must contain admobViewContainer as a RelativeLayout. The banner stays GONE until
     * onAdLoaded() makes it visible, so an empty slot takes no space.
     */
    public static void loadBanner(final Context context, final View view) {

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.admobViewContainer);
        adView = new AdView(context);

        adView.setAdUnitId(AdConfig.admobBannerUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);


        layout.addView(adView);
        adView.setVisibility(View.GONE);
        AdRequest adRequested = new AdRequest.Builder()
                .addTestDevice("2C519F5D6772DB89832AF522831F2A60")
                .build();

        adView.loadAd(adRequested);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The Facebook banner goes into this same admobViewContainer and uses
                // NoOpBannerListener, so its failure starts no further banner.
                FacebookAdHelper.loadFacebookBannerInAdMobSlot(context, view);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }


        });

    }


    /**
     * FacebookFallbackListener calls this with fbadViewContainer after a Facebook banner fails;
     * containerId must name a RelativeLayout inside view.
     */
    public static void loadBannerInContainer(Context context, View view, int containerId) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(containerId);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(AdConfig.admobSmallNativeUnitId);
        // A fixed size of 360 by 80 density-independent pixels.
        adView.setAdSize(new AdSize(360, 80));

        layout.addView(adView);
        adView.setVisibility(View.GONE);
        AdRequest adRequested = new AdRequest.Builder()
                .addTestDevice("1103FA817371AB69B141C836D4BC4FEF")
                .build();
        adView.loadAd(adRequested);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // There is no fallback here, so a failed load leaves the view GONE and the
                // container takes no space.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

        });
    }

    /**
     * Calls show() only when isLoaded() returns true. interstitialAd must already be initialised.
     */
    public static void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


}
