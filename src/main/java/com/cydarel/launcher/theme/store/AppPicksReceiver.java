/*
 * Reacts to the "<package>.ACTION_APP_PICKS_IS_NEW" broadcast by marking the apps tab of the
 * owning LOStoreTabHostActivity as new.
 */
package com.cydarel.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

final class AppPicksReceiver extends BroadcastReceiver {
	final LOStoreTabHostActivity activity;
	AppPicksReceiver(LOStoreTabHostActivity activity) {
		this.activity = activity;
	}
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(),
                new StringBuilder(String.valueOf(context.getPackageName())).append(".ACTION_APP_PICKS_IS_NEW").toString())) {
			// The button is looked up here only if the activity has not found it yet. It uses the
			// same id that TabCheckedListener maps to the APPS tab.
			if (activity.appsTabButton == null)
				activity.appsTabButton = (RadioButton) activity.findViewById(2131559060);
			activity.markAppsTabNew();
		}
	}
}
