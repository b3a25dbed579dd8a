/*
 * Refreshes both the installed and online views of a LockerThemeTabActivity when a package
 * broadcast concerns a package with the locker theme prefix, or whenever lockerPackage is
 * installed.
 */
package com.cydarel.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydarel.launcher.util.AppUtils;

final class PackageChangeReceiver extends BroadcastReceiver {
	final LockerThemeTabActivity activity;
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The data string has the form "package:<name>", so this tests the start of the package
		// name.
		if (intent.getDataString().startsWith("package:com.cydarel.locker.theme")
				|| AppUtils.isAppInstalled(context,
						LockerThemeTabActivity.lockerPackage)) {
			activity.installedView.onRefresh();
			activity.onlineView.onRefresh();
		}
	}

	PackageChangeReceiver(LockerThemeTabActivity activity) {
		this.activity = activity;
	}
}
