/*
 * Binds one offer to a tap on the shuffle screen's offer view; showAd makes a new listener each
 * time it shows an offer.
 */
package com.cydarel.ad;

import android.view.View;

import com.example.demo.model.AdOffer;

/** A tap on the shown stored offer opens it (AppPickOpenRunnable). */
final class ShuffleOfferClickListener implements View.OnClickListener {
    final ShuffleActivity activity;
    private final AdOffer offer;

    ShuffleOfferClickListener(ShuffleActivity activity, AdOffer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public void onClick(View view) {
        // Posted to the activity's handler, which onDestroy clears, so a pending open is dropped.
        activity.handler.post(new AppPickOpenRunnable(activity, offer));
    }
}
