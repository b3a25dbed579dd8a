/*
 * Update button handler in direct-log mode: opens the update center through AppUtils, then
 * finishes the activity.
 */
package com.cydarel.launcher.update;

import android.view.View;

import com.cydarel.launcher.util.AppUtils;

final class UpdateLogClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;

	UpdateLogClickListener(final CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AppUtils.openUpdateCenter(activity);
		activity.finish();
	}
}
