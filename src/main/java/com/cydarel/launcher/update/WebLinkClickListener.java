/*
 * Click handler that opens the web download link through AppUtils.openUrl and finishes the
 * activity; it is bound to the download_from_web button.
 */
package com.cydarel.launcher.update;

import android.view.View;

import com.cydarel.launcher.util.AppUtils;

final class WebLinkClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	private final String webUrl;

	WebLinkClickListener(final CheckUpdateActivity activity,
						 final String webUrl) {
		this.activity = activity;
		this.webUrl = webUrl;
	}

	@Override
	public final void onClick(final View v) {
		AppUtils.openUrl(activity, webUrl);
		activity.finish();
	}
}
