package com.cydarel.ad;

/**
 * Attached to the ad shown for what 101. Only onAdClicked() reports an event; the other callbacks do
 * nothing.
 */
final class FbAdListener implements com.facebook.ads.AdListener {
    final ShuffleMessageHandler handler;
    FbAdListener(ShuffleMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdClicked() {
        com.stats.agent.AnalyticsAgent.onEvent(handler.activity.getApplicationContext(), "fb_ad_in_lucky_click");
    }
    @Override
    public final void onError(com.facebook.ads.AdError error) {
    }
    @Override
    public final void onAdLoaded() {
    }
}
