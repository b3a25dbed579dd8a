/*
 * Each click flips the activity's checkBox and does nothing while that field is null, so the
 * clicked view works as a toggle for the box.
 */
package com.cydarel.launcher;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	CheckToggleClickListener(
			final AppsDrawerGroupSelectAppsActivity appsActivity) {
		activity = appsActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.checkBox == null) {
			return;
		}
		activity.checkBox.setChecked(!activity.checkBox.isChecked());
	}
}
