package com.cydarel.ad;

final class AdLoadRunnable implements Runnable {
    final AdAppRecommendActivity activity;

    AdLoadRunnable(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure is only printed and leaves configValue as it was.
     */
    public final void run() {
        try {
            AdConfig config = AdIdClient.getAdInfo(activity.getApplicationContext());
            activity.configValue = config.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
