/*
 * Passes the given context and key straight to the analytics agent's event call.
 */
package com.example.demo.Utils;

import android.content.Context;

public final class AnalyticsUtils {
	public static void initAnalytics(final Context context,
			final String appKey) {
		com.stats.agent.AnalyticsAgent.onEvent(context, appKey);
	}
}
