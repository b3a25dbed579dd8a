/*
 * Closes the app-selection activity on click without calling saveSelection, unlike
 * SaveClickListener.
 */
package com.cydarel.launcher;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	
	CancelClickListener(AppsDrawerGroupSelectAppsActivity appsActivity) {
		activity = appsActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();

	}

}
