package com.cydarel.ad;

import android.content.Intent;

import com.squareup.picasso.Callback;

/**
 * onSuccess() sends the desktop update broadcast, and onError() does nothing, so that callback
 * sends no broadcast.
 */
final class DesktopAdLoadedListener implements Callback {
    final DesktopAdListener owner;

    DesktopAdLoadedListener(DesktopAdListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onSuccess() {
        Intent intent = new Intent("com.cydarel.launcher.UPDATE_DEKSTOP_FB_AD_ACTION");
        owner.manager.context.sendBroadcast(intent);
    }

    @Override
    public final void onError() {
    }
}
