/*
 * Starts a cleaner ad load when the reload broadcast arrives. It builds a fresh NativeAdsManager
 * for five ads, attaches a new CleanerAdListener, marks the slot LOADING and posts the timeout
 * message.
 */
package com.cydarel.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CleanerReloadReceiver extends BroadcastReceiver {
    final CleanerAdManager manager;

    CleanerReloadReceiver(CleanerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if ("com.s.launcher.RELOAD_FACEBOOKAD_CLEANER.ACTION".equals(intent.getAction())) {
            // NONE and FAILED both start a load. LOADED and LOADING make a repeated broadcast do
            // nothing.
            if (manager.state != LoadState.LOADED && manager.state != LoadState.LOADING) {
                final CleanerAdListener listener = new CleanerAdListener(manager);
                manager.adsManager = new com.facebook.ads.NativeAdsManager(manager.context, "FB_PLACEMENT_ID_CLEANER", 5);
                manager.adsManager.setListener(listener);
                // Set before loadAds, so the listener's result is always the later write.
                manager.state = LoadState.LOADING;
                manager.adsManager.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
                if (manager.handler != null) {
                    // reset the state if loading has not finished within five minutes
                    manager.handler.sendEmptyMessageDelayed(1003, 5 * 60 * 1000);
                }
            }
        }
    }
}
