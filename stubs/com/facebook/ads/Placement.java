// Part of the Audience Network stand-in (the ads service is not rebuilt here): what a load answers.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * A load is filled when the placement id has Audience Network's form (digits '_' digits) and fails
 * otherwise, e.g. for a "YOUR_..." placeholder. The answer comes later on the main thread, as the
 * network's does, to the listener set by then.
 */
final class Placement {
    private static final Pattern PLACEMENT_ID = Pattern.compile("\\d+_\\d+");

    private Placement() {
    }

    interface Answer {
        void filled();

        void failed(AdError error);
    }

    static void load(final String placementId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId != null && PLACEMENT_ID.matcher(placementId).matches()) {
                    answer.filled();
                } else {
                    answer.failed(new AdError());
                }
            }
        });
    }
}
