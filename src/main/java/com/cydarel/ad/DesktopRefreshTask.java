/*
 * Timer task that runs two hours after a desktop load. It sets the state to NONE first, so
 * AdReloadReceiver accepts the broadcast that follows.
 */
package com.cydarel.ad;

import android.content.Intent;

import java.util.TimerTask;

final class DesktopRefreshTask extends TimerTask {
    final DesktopAdListener owner;

    DesktopRefreshTask(DesktopAdListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.manager.desktopState = LoadState.NONE;
        owner.manager.context.sendBroadcast(new Intent("com.cydarel.launcher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
    }
}
