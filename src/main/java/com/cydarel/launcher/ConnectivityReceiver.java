/*
 * Keeps the service's wifi and mobile-data flags in step with incoming broadcasts and refreshes
 * its toolbar after each update.
 */
package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
    final LauncherService service;

    ConnectivityReceiver(LauncherService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // This custom action carries the mobile state in an extra, defaulting to false
                // when the extra is absent, and skips the system query.
                if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    this.service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                    this.service.refreshToolbar();
                    return;
                }
                // Every other action re-reads state from ConnectivityManager. Any exception is
                // swallowed, and one thrown before refreshToolbar leaves the toolbar unrefreshed.
                try {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // A network that is still connecting already counts as wifi enabled.
                    this.service.wifiEnabled = wifi.isConnectedOrConnecting();
                    this.service.mobileDataEnabled = this.service.isMobileDataEnabled();
                    this.service.refreshToolbar();
                } catch (Exception e) {
                }
            }
        }
    }
}
