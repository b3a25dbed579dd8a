/*
 * Close handler for update mode that only finishes the activity it holds.
 */
package com.cydarel.launcher.update;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;

	CloseClickListener(final CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
