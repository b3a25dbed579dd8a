/* Stand-in for the ad network's single-ad listener (an outside ad SDK, not rebuilt). */
package com.facebook.ads;

public interface AdListener {
    /** The ad was clicked. */
    void onAdClicked();

    /** The load failed. */
    void onError(AdError error);

    /** The ad loaded. */
    void onAdLoaded();
}
