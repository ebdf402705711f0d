// Stand-in for Audience Network's ad error (the ads service is not rebuilt here).
package com.facebook.ads;

public class AdError {
    AdError() {
    }
}
