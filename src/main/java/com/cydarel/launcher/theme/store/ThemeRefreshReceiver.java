/*
 * Calls onRefresh on its ThemeInstalledView for any broadcast it receives, without checking the
 * action or data.
 */
package com.cydarel.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeRefreshReceiver extends BroadcastReceiver {
	final ThemeInstalledView view;
	public final void onReceive(Context context, Intent intent) {
		view.onRefresh();
	}

	ThemeRefreshReceiver(ThemeInstalledView view) {
		this.view = view;
	}
}
