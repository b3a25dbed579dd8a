package com.cydarel.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery tool's title on the current level while the tools panel is started.
 */
final class BatteryReceiver extends BroadcastReceiver {
    final LOtoolsContainerView owner;

    BatteryReceiver(LOtoolsContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (scale > 0) {
            owner.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
            owner.showBatteryLevel();
        }
    }
}
