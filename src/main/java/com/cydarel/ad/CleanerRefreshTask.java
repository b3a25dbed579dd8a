/*
 * Timer task that runs an hour after a successful cleaner load. It clears the state to NONE before
 * broadcasting, because the reload receiver skips LOADED slots.
 */
package com.cydarel.ad;

import android.content.Intent;

import java.util.TimerTask;

final class CleanerRefreshTask extends TimerTask {
    final CleanerAdListener owner;

    CleanerRefreshTask(CleanerAdListener listener) {
        owner = listener;
    }

    @Override
    public final void run() {
        owner.manager.state = LoadState.NONE;
        owner.manager.context.sendBroadcast(new Intent("com.s.launcher.RELOAD_FACEBOOKAD_CLEANER.ACTION"));
    }
}
