package com.cydarel.ad;

final class AdIdLoadRunnable implements Runnable {
    final AdAppRecommendActivity activity;

    AdIdLoadRunnable(AdAppRecommendActivity activity) {
        this.activity = activity;
    }

    /**
     * Any failure is only printed and leaves advertisingId as it was.
     */
    public final void run() {
        try {
            AdIdInfo info = AdIdClient.getAdInfo(activity.getApplicationContext());
            activity.advertisingId = info.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
