/*
 * Reloads the activity's ads, then schedules the next reload, so each run books the one after it.
 */
package com.cydarel.ad;

final class ShuffleRefreshTask implements Runnable {
    final ShuffleActivity activity;

    ShuffleRefreshTask(ShuffleActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.refreshAds();
        ShuffleActivity.scheduleReload(activity);
    }
}
