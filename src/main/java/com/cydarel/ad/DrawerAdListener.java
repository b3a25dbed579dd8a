/*
 * Receives the drawer slot's load result. Success marks LOADED, swaps in a new two-hour refresh
 * timer, records the time under the key shared with the desktop slot and warms Picasso's cache
 * with each ad icon. Failure marks FAILED.
 */
package com.cydarel.ad;

import com.cydarel.launcher.util.TimerUtils;
import com.squareup.picasso.Picasso;

import java.util.Timer;

final class DrawerAdListener implements com.facebook.ads.NativeAdsManager.Listener {
    final FbAdManager manager;

    DrawerAdListener(FbAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdsLoaded() {
        manager.drawerState = LoadState.LOADED;
        if (manager.drawerTimer != null || manager.drawerTask != null) {
            TimerUtils.cancel(manager.drawerTimer, manager.drawerTask);
        }
        manager.drawerTimer = new Timer();
        manager.drawerTask = new DrawerRefreshTask(this);
        long currentTime = System.currentTimeMillis();
        FbAdManager.saveUpdateTime(manager.context, currentTime);
        // 7,200,000 ms, run once. DrawerRefreshTask then resets the state to NONE and rebroadcasts
        // the drawer reload.
        manager.drawerTimer.schedule(manager.drawerTask, 2 * 60 * 60 * 1000);
        if (manager.drawerAdsManager != null && manager.drawerAdsManager.getUniqueNativeAdCount() > 0) {
            // prefetch the ad images
            int i = 0;
            // Runs getUniqueNativeAdCount times, taking one entry per pass. Unlike the desktop
            // listener, no completion callback is attached, so nothing is broadcast.
            while (i < manager.drawerAdsManager.getUniqueNativeAdCount()) {
                com.facebook.ads.NativeAd nad = manager.drawerAdsManager.nextNativeAd();
                if (nad != null) {
                    Picasso.with(manager.context).load(nad.getAdIcon().getUrl()).fetch();
                }
                i++;
            }
        }
    }

    @Override
    public final void onAdError(com.facebook.ads.AdError error) {
        manager.drawerState = LoadState.FAILED;
    }
}
