/*
 * Close handler for notice mode: each click lowers the stored notice_show_times by one, leaving -1
 * (no limit) unchanged, then finishes the activity.
 */
package com.cydarel.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

final class PushNoticeClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	private final SharedPreferences prefs;

	PushNoticeClickListener(final CheckUpdateActivity activity,
			final SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public final void onClick(final View v) {
		int times = prefs.getInt("notice_show_times", 0);
		// -1 means the notice is shown without limit
		if (times != -1) {
			prefs.edit().putInt("notice_show_times", times - 1).commit();
		}
		activity.finish();
	}
}
