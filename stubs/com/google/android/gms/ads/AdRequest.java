// Stand-in for AdMob's ad request (the ads service is not rebuilt here).
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request whose ad unit id is not of AdMob's form. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        /** Marks a test device; the stand-in serves every device alike. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
