/*
 * Receives the cleaner load result. Success marks the slot LOADED, records the time and arms a
 * one-hour timer whose task starts the next reload. Failure marks FAILED, so the next reload
 * broadcast can retry.
 */
package com.cydarel.ad;

import com.cydarel.launcher.util.TimerUtils;

import java.util.Timer;

final class CleanerAdListener implements com.facebook.ads.NativeAdsManager.Listener {
    final CleanerAdManager manager;

    CleanerAdListener(CleanerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdsLoaded() {
        manager.state = LoadState.LOADED;
        if (manager.refreshTimer != null || manager.refreshTimer != null) {
            // The old timer and task are handed over before the fields below overwrite them.
            TimerUtils.cancel(manager.refreshTimer, manager.refreshTask);
        }
        manager.refreshTimer = new Timer();
        manager.refreshTask = new CleanerRefreshTask(this);
        long currentTime = System.currentTimeMillis();
        CleanerAdManager.saveUpdateTime(manager.context, currentTime);
        // 3,600,000 ms is one hour. Scheduling with a delay runs the task once.
        manager.refreshTimer.schedule(manager.refreshTask, 60 * 60 * 1000);
    }

    @Override
    public final void onAdError(com.facebook.ads.AdError error) {
        manager.state = LoadState.FAILED;
    }
}
