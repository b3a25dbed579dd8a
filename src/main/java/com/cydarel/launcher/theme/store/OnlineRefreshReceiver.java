/*
 * Forwards every broadcast it receives to the online theme view's refresh, without reading the
 * intent's action or extras.
 */
package com.cydarel.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OnlineRefreshReceiver
extends BroadcastReceiver {
    final ThemeOnlineView onlineView;

    OnlineRefreshReceiver(ThemeOnlineView themeOnlineView) {
        this.onlineView = themeOnlineView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.onlineView.onRefresh();
    }
}
