package com.cydarel.ad;

/**
 * The shuffle screen's Facebook ad: once it loads, message 101 shows it; a failed load gives the
 * default display (102).
 */
final class ShuffleAdLoader implements com.facebook.ads.h {
    final ShuffleActivity activity;
    private com.facebook.ads.q ad;
    private boolean loaded;

    ShuffleAdLoader(ShuffleActivity activity) {
        this.activity = activity;
    }

    void load() {
        loaded = false;
        ad = new com.facebook.ads.q(activity.getApplicationContext(), "FB_PLACEMENT_ID_SHUFFLE");
        ad.a(this);
        ad.a();
    }

    /** The loaded ad, or null. */
    com.facebook.ads.q getAd() {
        return loaded ? ad : null;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.facebook.ads.g error) {
        activity.handler.sendEmptyMessage(102);
    }

    @Override
    public void b() {
        loaded = true;
        activity.handler.sendEmptyMessage(101);
    }
}
