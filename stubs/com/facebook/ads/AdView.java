// Stand-in for Audience Network's banner view (the ads service is not rebuilt here). A filled
// banner is a plain coloured view of the banner's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Placement.load(placementId, new Placement.Answer() {
            @Override
            public void filled() {
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
                setBackgroundColor(Color.rgb(128, 170, 255));
                setVisibility(VISIBLE);
                if (adListener != null) adListener.onAdLoaded(AdView.this);
            }

            @Override
            public void failed(AdError error) {
                if (adListener != null) adListener.onError(AdView.this, error);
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
