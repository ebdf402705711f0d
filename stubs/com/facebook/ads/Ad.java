// Stand-in for Audience Network's ad type (the ads service is not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
