/*
 * Handles two broadcasts for PicksShowAllActivity. An app-picks update reloads the data and
 * refreshes the list. The top-item tick, sent every 3 seconds by PicksTopItemThread, moves the
 * pager forward one page and wraps at the end.
 */
package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PicksUpdateReceiver extends BroadcastReceiver {
    final PicksShowAllActivity activity;

    PicksUpdateReceiver(PicksShowAllActivity picksShowAllActivity) {
        this.activity = picksShowAllActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), ".ACTION_UPDATE_APP_PICKS")) {
                // An update that arrives before the adapter exists is ignored.
                if (this.activity.adapter != null) {
                    this.activity.refreshPicks();
                    this.activity.adapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(intent.getAction(), "com.cydarel.ACTION_UPDATE_PICKS_TOP_ITEM") && this.activity.firstView != null) {
                // For example, page 2 of 3 top picks gives topIndex 3, and 3 % 3 wraps to page 0.
                // topIndex is kept so a pager rebuilt in getView starts on the same page. topPicks
                // must not be empty while firstView is set, or the modulo divides by zero.
                this.activity.topIndex = this.activity.firstView.getCurrentPage() + 1;
                this.activity.firstView.setCurrentPage(this.activity.topIndex % this.activity.topPicks.size());
            }
        }
    }
}
