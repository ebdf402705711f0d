package com.garnotia.machineliker.Ads;

import android.content.Context;

public class AdDisplayScheduler {


    //Whether the Facebook interstitial is next when alternating
    static Boolean alternate = false;



    /**
     * Call once per counted event. It loads an interstitial when adCounter reaches adShowInterval
     * and otherwise only increments the counter.
     */
    public static void showAdIfDue(Context context){

        if (AdConfig.adShowInterval == AdConfig.adCounter) {

            //Resetting counter to 1
            AdConfig.adCounter = 1;

            //If alternate ads display
            if (AdConfig.alternateEnabled) {
                if (alternate) {
                    //Showing Facebook ad
                    FacebookAdHelper.initFacebookInterstitial(context);

                } else {
                    //Showing Admob ad
                    AdMobHelper.initInterstitial(context);
                }
                // The flag is flipped only while alternating, so turning off alternateEnabled
                // keeps the next network choice unchanged.
                alternate = !alternate;

            }else{
                //Showing Admob ad
                AdMobHelper.initInterstitial(context);
            }


        } else {
            AdConfig.adCounter++;
        }
    }

}
