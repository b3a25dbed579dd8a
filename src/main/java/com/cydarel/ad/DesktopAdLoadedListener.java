package com.cydarel.ad;

import android.content.Intent;

/**
 * a() sends the desktop update broadcast, and b() does nothing, so that callback sends no
 * broadcast.
 */
final class DesktopAdLoadedListener implements com.a.a.m {
    final DesktopAdListener owner;

    DesktopAdLoadedListener(DesktopAdListener listener) {
        this.owner = listener;
    }

    @Override
    public final void a() {
        Intent intent = new Intent("com.cydarel.launcher.UPDATE_DEKSTOP_FB_AD_ACTION");
        owner.manager.context.sendBroadcast(intent);
    }

    @Override
    public final void b() {
    }
}
