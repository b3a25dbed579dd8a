/*
 * Click handler that opens the stored market link through AppUtils.openUrl and then finishes the
 * activity; it is bound to the update button.
 */
package com.cydarel.launcher.update;

import android.view.View;

import com.cydarel.launcher.util.AppUtils;

final class MarketLinkClickListener implements View.OnClickListener {
	final CheckUpdateActivity activity;
	private final String marketUrl;

	MarketLinkClickListener(final CheckUpdateActivity activity,
							final String marketUrl) {
		this.activity = activity;
		this.marketUrl = marketUrl;
	}

	@Override
	public final void onClick(final View v) {
		AppUtils.openUrl(activity, marketUrl);
		activity.finish();
	}
}
