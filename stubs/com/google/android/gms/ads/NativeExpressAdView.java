// Stand-in for AdMob's native express view (the ads service is not rebuilt here): a banner view
// of the size it is given.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
