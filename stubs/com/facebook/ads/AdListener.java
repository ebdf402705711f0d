// Stand-in for Audience Network's ad listener (the ads service is not rebuilt here).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    /** The ad was loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad was seen. */
    void c(Ad ad);
}
