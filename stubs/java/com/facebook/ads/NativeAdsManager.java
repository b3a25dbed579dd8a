/*
 * Stand-in for the ad network's native-ads manager (an outside ad SDK, not rebuilt): no ad server
 * is reached, so every load ends, on the main thread, in the listener's error callback (no fill).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class NativeAdsManager {
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    /** Sets the listener. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** How many ads loaded: none, as nothing fills. */
    public int getUniqueNativeAdCount() {
        return 0;
    }

    /** The next loaded ad: none. */
    public NativeAd nextNativeAd() {
        return null;
    }

    /** Loads the ads. */
    public void loadAds(EnumSet<NativeAd.MediaCacheFlag> cacheFlags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(new AdError("No fill"));
                }
            }
        });
    }

    /** The manager's listener. */
    public interface Listener {
        /** The ads loaded. */
        void onAdsLoaded();

        /** The load failed. */
        void onAdError(AdError error);
    }
}
