package com.cydarel.ad;

/**
 * The shuffle screen's Facebook ad: once it loads, message 101 shows it; a failed load gives the
 * default display (102).
 */
final class ShuffleAdLoader implements com.facebook.ads.AdListener {
    final ShuffleActivity activity;
    private com.facebook.ads.NativeAd ad;
    private boolean loaded;

    ShuffleAdLoader(ShuffleActivity activity) {
        this.activity = activity;
    }

    void load() {
        loaded = false;
        ad = new com.facebook.ads.NativeAd(activity.getApplicationContext(), "FB_PLACEMENT_ID_SHUFFLE");
        ad.setAdListener(this);
        ad.loadAd();
    }

    /** The loaded ad, or null. */
    com.facebook.ads.NativeAd getAd() {
        return loaded ? ad : null;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(com.facebook.ads.AdError error) {
        activity.handler.sendEmptyMessage(102);
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        activity.handler.sendEmptyMessage(101);
    }
}
