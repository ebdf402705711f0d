// Part of the AdMob stand-in (the ads service is not rebuilt here): what a request answers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * A request is filled when its ad unit id has AdMob's form (ca-app-pub-, 16 digits, '/', 10
 * digits) and fails otherwise, e.g. for a "YOUR_..." placeholder. The answer comes later on the
 * main thread, as the network's does, to the listener set by then.
 */
final class AdUnit {
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");

    private AdUnit() {
    }

    interface Answer {
        void filled();

        void failed(int errorCode);
    }

    static void request(final String adUnitId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId != null && UNIT_ID.matcher(adUnitId).matches()) {
                    answer.filled();
                } else {
                    answer.failed(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }
}
