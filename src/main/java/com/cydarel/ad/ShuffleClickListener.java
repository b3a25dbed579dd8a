/*
 * On a tap, cancels any pending BAT and FB tasks, reloads the ads and schedules the next reload,
 * the same steps ShuffleRefreshTask runs plus the cancels.
 */
package com.cydarel.ad;

import android.view.View;

final class ShuffleClickListener implements View.OnClickListener {
    final ShuffleActivity activity;

    ShuffleClickListener(ShuffleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.batTask != null)
            activity.batTask.cancel();
        if (activity.fbTask != null)
            activity.fbTask.cancel();
        activity.refreshAds();
        ShuffleActivity.scheduleReload(activity);
    }
}
