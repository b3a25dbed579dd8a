/*
 * Handles message 0, whose Bundle describes a push notice, and decides once per notice id whether
 * to show it. A new id is stored first. The notice is shown only if the app's version code lies
 * within min..max inclusive. When shown, its show count and text are stored for
 * CheckUpdateActivity. Repeatable notices get a daily alarm that restarts CheckUpdateService, and
 * service.showNotice then displays it.
 */
package com.cydarel.launcher.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydarel.launcher.util.AppUtils;

final class NoticeMessageHandler extends Handler {
	final CheckUpdateService service;

	NoticeMessageHandler(final CheckUpdateService service) {
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			final Bundle bundle = (Bundle) msg.obj;
			final String msgContent = bundle
					.getString("notice_content");
			final String msgTitle = bundle.getString("notice_title");
			final int times = bundle.getInt("notice_show_times");
			final int minVersion = bundle.getInt("notice_min_version");
			final int maxVersion = bundle.getInt("notice_max_version");
			final int targetUsers = bundle
					.getInt("notice_free_paid_all_users");
			final int noticeId = bundle.getInt("notice_id");

			// An id of -1 means no notice.
			if (noticeId != -1) {
				final SharedPreferences prefs = PreferenceHolder.from(
						service).getPreferences();
				final int preNoticeId = prefs.getInt(
						"notice_id", 0);
				// A repeated id is ignored, so a notice delivered twice is handled once; the
				// stored id defaults to 0.
				final boolean showNotice = preNoticeId != noticeId;
				if (showNotice) {
					// The id is stored before the version check, so an out-of-range notice is not
					// rechecked later.
					prefs.edit()
							.putInt("notice_id", noticeId)
							.commit();
					boolean show = false;
					final int currentVersionCode = AppUtils
							.getVersionCode(service);
					// With min 10 and max 20, version 15 shows it and version 25 does not.
					if (minVersion <= currentVersionCode
							&& currentVersionCode <= maxVersion) {
						show = true;
					}
					AppUtils.refreshPrimeFlag(service,
							"com.cydarel.prime",
							"com.cydarel.PREMIUN_KEY");
					if (show) {
						prefs.edit()
								.putInt("notice_show_times",
										times).commit();
						prefs.edit()
								.putString(
										"notice_show_msg",
										msgContent).commit();
						// -1 means the notice is shown without limit
						if (times > 1
								|| times == -1) {
							// Only counts above 1 or -1 repeat; a count of 1 shows once with no
							// alarm.
							Intent i = new Intent(
									"com.cydarel.ACTION_PUSH_MESSAGE");
							i.setClass(service, CheckUpdateService.class);
							i.putExtra("title", msgTitle);
							// FLAG_CANCEL_CURRENT replaces any pending intent with one carrying
							// the new title, and cancel before scheduling leaves a single inexact
							// daily alarm that starts now.
							PendingIntent pending = PendingIntent.getService(
									service, 0, i,
									PendingIntent.FLAG_CANCEL_CURRENT);
							AlarmManager alarmManager = (AlarmManager) service
									.getSystemService(Context.ALARM_SERVICE);
							alarmManager.cancel(pending);
							alarmManager.setInexactRepeating(
									AlarmManager.RTC,
									System.currentTimeMillis(),
									AlarmManager.INTERVAL_DAY, pending);
						}
						service.showNotice(msgTitle);
					}
				}
			}
			break;

		default:
			break;
		}
	}
}
