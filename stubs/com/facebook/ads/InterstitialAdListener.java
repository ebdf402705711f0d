// Stand-in for Audience Network's interstitial listener (the ads service is not rebuilt here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** The interstitial was shown. */
    void d(Ad ad);

    /** The interstitial was closed. */
    void e(Ad ad);
}
