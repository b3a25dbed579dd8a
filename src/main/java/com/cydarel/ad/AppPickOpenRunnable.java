/*
 * Opens one offer's track link and counts it in the ad statistics with 1 and type 5. It then sends
 * message 105, which ShuffleMessageHandler turns into showAd("yeah").
 */
package com.cydarel.ad;

import com.example.demo.model.AdOffer;
import com.cydarel.adtrack.AdStatsManager;

final class AppPickOpenRunnable implements Runnable {
    private final AdOffer pick;
    final ShuffleActivity activity;
    
    AppPickOpenRunnable(ShuffleActivity activity, AdOffer offer) {
        this.activity = activity;
        pick = offer;
    }

    public final void run() {
        AdAppRecommendActivity.openUrl(activity.getApplicationContext(), pick.trackLink, null);
        AdStatsManager adStatsManager = AdStatsManager.getInstance(activity.getApplicationContext());
        adStatsManager.recordAdStats(pick.pkgName, 1, 5);
        activity.handler.sendEmptyMessage(105);
    }
}
