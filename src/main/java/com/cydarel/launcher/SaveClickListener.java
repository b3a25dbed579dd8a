/*
 * On click, stores the activity's current selection with saveSelection and only then closes the
 * activity.
 */
package com.cydarel.launcher;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	SaveClickListener(
			final AppsDrawerGroupSelectAppsActivity appsActivity) {
		activity = appsActivity;
	}
	@Override
	public final void onClick(View v) {
		activity.saveSelection();
		activity.finish();
	}

}
