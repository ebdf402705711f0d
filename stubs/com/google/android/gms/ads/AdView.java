// Stand-in for AdMob's banner view (the ads service is not rebuilt here). A filled banner is a
// plain coloured view of the requested size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdUnit.request(adUnitId, new AdUnit.Answer() {
            @Override
            public void filled() {
                float density = getResources().getDisplayMetrics().density;
                setMinimumWidth((int) (adSize.width * density));
                setMinimumHeight((int) (adSize.height * density));
                setBackgroundColor(Color.rgb(255, 224, 130));
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void failed(int errorCode) {
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    /** Only as large as the filled ad: nothing before it is filled. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
