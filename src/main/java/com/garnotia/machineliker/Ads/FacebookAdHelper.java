package com.garnotia.machineliker.Ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.garnotia.machineliker.R;

/**
 * Static holders for Facebook ads. Each load replaces the stored ad and container, and context
 * keeps the most recent caller's Context.
 */
public class FacebookAdHelper {

    public static InterstitialAd interstitialAd;

    public static AdView facebookBanner;

    public static RelativeLayout bannerContainer;

    public static Context context = null;

    /**
     * Loads a facebook interstitial and shows it once loaded,
     * falls back to the AdMob interstitial when it fails
     *
     * @param context context
     */
    public static void initFacebookInterstitial(final Context context) {
        interstitialAd = new InterstitialAd(context, AdConfig.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The error hands off to AdMob, whose failure calls initFacebookInterstitial
                // again, so the two interstitials retry each other until one loads.
                AdMobHelper.initInterstitial(context);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });

        interstitialAd.loadAd();
        FacebookAdHelper.context = context;
    }

    /**
     * Creates facebook banner Ad and adds it into its container,
     * falls back to AdMob Banner Ad when it fails
     *
     * @param context context
     * @param view    Layout view
     */

    public static void loadFacebookBanner(Context context, View view) {
        bannerContainer = (RelativeLayout) view.findViewById(R.id.fbadViewContainer);
        // Both banner methods share this field, so the later call replaces the reference.
        facebookBanner = new AdView(context, AdConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBanner);
        facebookBanner.loadAd();
        FacebookAdHelper.context = context;

        // On error, FacebookFallbackListener puts an AdMob banner into fbadViewContainer, and the
        // chain stops there.
        facebookBanner.setAdListener(
                new FacebookFallbackListener(context, view));
    }

    /**
     * Loads facebook ad in place of admob ad when admob failes to load Admob Ad
     *
     * @param context Activity Corresponding Activity
     * @param view    Layout view
     */
    public static void loadFacebookBannerInAdMobSlot(Context context, View view) {
        // Reached after an AdMob banner fails, so it reuses the AdMob container.
        // NoOpBannerListener ends the chain, so the two banner paths never loop.
        bannerContainer = (RelativeLayout) view.findViewById(R.id.admobViewContainer);
        facebookBanner = new AdView(context, AdConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(facebookBanner);
        facebookBanner.loadAd();
        FacebookAdHelper.context = context;

        facebookBanner.setAdListener(
                new NoOpBannerListener(context, view));
    }


    // Facebook listeners

    /**
     * Listner which stops falling back to another banner when failure happens
     */


    static class NoOpBannerListener implements AdListener {
        final Context context;
        final View view;

        NoOpBannerListener(final Context context, final View view) {
            this.context = context;
            this.view = view;
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError error) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }


    /**
     * Listener when failure occur facebook will
     * fallback Admob Banner at Facebook Banner place
     */
    static class FacebookFallbackListener implements AdListener {
        final Context context;
        final View view;

        FacebookFallbackListener(final Context context, final View view) {
            this.context = context;
            this.view = view;
        }

        @Override
        public void onAdLoaded(Ad ad) {


        }

        @Override
        public void onError(Ad ad, AdError error) {
            // context and view come from loadFacebookBanner, so view must contain
            // fbadViewContainer.
            AdMobHelper.loadBannerInContainer(context, view, R.id.fbadViewContainer);
        }


        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
