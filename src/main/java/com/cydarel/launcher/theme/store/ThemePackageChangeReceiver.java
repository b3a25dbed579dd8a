/*
 * Refreshes the theme tabs on a package broadcast whose data names a package starting with
 * com.cydarel.theme, or on any such broadcast while a fixed other theme package is installed.
 */
package com.cydarel.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydarel.launcher.util.AppUtils;

final class ThemePackageChangeReceiver
extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ThemePackageChangeReceiver(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getDataString().startsWith("package:com.cydarel.theme") || AppUtils.isAppInstalled(context, "com.kk.launcher.themes")) {
            this.activity.refreshTabs();
        }
    }
}
