package com.cydarel.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered while the tools panel is started: it hears the guest-mode unlock that the guest tool
 * asks for (the launcher does the unlock) and reloads the tools list.
 */
final class UnlockReceiver extends BroadcastReceiver {
    final LOtoolsContainerView owner;

    UnlockReceiver(LOtoolsContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshTools();
    }
}
