/*
 * Timer task that runs two hours after a drawer load. It sets the state to NONE first, so
 * AdReloadReceiver accepts the broadcast that follows.
 */
package com.cydarel.ad;

import android.content.Intent;

import java.util.TimerTask;

final class DrawerRefreshTask extends TimerTask {
    final DrawerAdListener owner;

    DrawerRefreshTask(DrawerAdListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        owner.manager.drawerState = LoadState.NONE;
        owner.manager.context.sendBroadcast(new Intent("com.cydarel.launcher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
    }
}
