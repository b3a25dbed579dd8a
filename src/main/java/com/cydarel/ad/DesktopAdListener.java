/*
 * Receives the desktop slot's load result. On success it marks the slot LOADED, replaces any
 * previous two-hour refresh timer and stores the update time. It then prefetches each ad icon
 * through Picasso, attaching a callback only to the last fetch so that the desktop update
 * broadcast follows it. On error the slot becomes FAILED, which lets the next reload broadcast
 * retry.
 */
package com.cydarel.ad;

import com.cydarel.launcher.util.TimerUtils;
import com.squareup.picasso.Picasso;

import java.util.Timer;

final class DesktopAdListener implements com.facebook.ads.NativeAdsManager.Listener {
    final FbAdManager manager;
    /**
     * Same value as arg1 on the desktop load message that AdReloadReceiver posts.
     */
    private final int desktopMessageArg = 100;

    DesktopAdListener(FbAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdsLoaded() {
        manager.desktopState = LoadState.LOADED;
        FbAdManager.reset();
        // The old timer and task are handed over before the fields are overwritten, after which
        // the manager no longer holds them.
        if (manager.desktopTimer != null || manager.desktopTask != null) {
            TimerUtils.cancel(manager.desktopTimer, manager.desktopTask);
        }
        manager.desktopTimer = new Timer();
        manager.desktopTask = new DesktopRefreshTask(this);
        long currentTime = System.currentTimeMillis();
        FbAdManager.saveUpdateTime(manager.context, currentTime);
        // 7,200,000 ms is two hours, run once. The task then sets NONE and rebroadcasts the
        // desktop reload.
        manager.desktopTimer.schedule(manager.desktopTask, 2 * 60 * 60 * 1000);
        if (manager.desktopAdsManager != null && manager.desktopAdsManager.getUniqueNativeAdCount() > 0) {
            // prefetch the ad images; the last one notifies the desktop when done
            int i = 0;
            while (i < manager.desktopAdsManager.getUniqueNativeAdCount()) {
                com.facebook.ads.NativeAd nad = manager.desktopAdsManager.nextNativeAd();
                if (nad != null) {
                    // Example with a count of 3: i=0 and i=1 fetch with no callback, and i=2
                    // fetches with DesktopAdLoadedListener. If that last entry is null, no update
                    // broadcast is sent.
                    if (i == manager.desktopAdsManager.getUniqueNativeAdCount() - 1) {
                        Picasso.with(manager.context).load(nad.getAdIcon().getUrl()).fetch(new DesktopAdLoadedListener(this));
                    } else {
                        Picasso.with(manager.context).load(nad.getAdIcon().getUrl()).fetch();
                    }
                }
                i++;
            }
        }
    }

    @Override
    public final void onAdError(com.facebook.ads.AdError error) {
        if (manager.desktopState == LoadState.LOADING) {
            FbAdManager.reset();
        }
        manager.desktopState = LoadState.FAILED;
    }
}
