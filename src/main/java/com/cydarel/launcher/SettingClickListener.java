/*
 * Click handler that opens the launcher settings screen from the given activity, whatever view was
 * clicked.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {

	private final Activity activity;

	SettingClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LauncherSetting.start(activity);
	}
}
