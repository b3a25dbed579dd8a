/*
 * Handles a tap on one row of the app picks list. It reads the offer from the row's holder tag,
 * opens it, counts the click in the ad statistics and, for types 0 and 1, logs a named event.
 */
package com.cydarel.ad;

import android.view.View;

import com.example.demo.model.AdOffer;
import com.cydarel.adtrack.AdStatsManager;
import com.cydarel.adtrack.LogReporter;

final class AppPickClickListener implements View.OnClickListener {
    final AppPicksAdapter adapter;

    AppPickClickListener(AppPicksAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        // The tag is the AppPickViewHolder that AppPicksAdapter.getView sets on every row, so this
        // listener only works on rows built there.
        AdOffer pick = ((AppPickViewHolder) view.getTag()).pick;
        String link = pick.trackLink;
        String fallback = pick.fallbackLink;
        // Type 5 offers, which YeahMobiService.loadOffers builds, open their track link directly
        // with no user agent; every other type goes through openOffer with the user agent and
        // fallback link.
        if (pick.type == 5)
            AdAppRecommendActivity.openUrl(adapter.activity.getApplicationContext(), pick.trackLink, null);
        else
            AdAppRecommendActivity.openOffer(adapter.activity, adapter.activity.userAgent, link, fallback, pick.type);
        AdStatsManager.getInstance(adapter.activity.getApplicationContext()).recordAdStats(pick.pkgName, 0, pick.type);
        LogReporter reporter = LogReporter.getInstance(adapter.activity);
        // Any other type, including 5, logs no event.
        switch (pick.type) {
        case 0:
            reporter.logEvent("click_app_picks_kk");
            com.stats.agent.AnalyticsAgent.onEvent(adapter.activity.getApplicationContext(), "click_app_picks_kk");
            break;

        case 1:
            reporter.logEvent("click_app_picks_bat_ad");
            com.stats.agent.AnalyticsAgent.onEvent(adapter.activity.getApplicationContext(), "click_app_picks_bat_ad");
            break;

        }
    }
}
