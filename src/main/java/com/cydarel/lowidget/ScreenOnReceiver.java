package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by AdWidget for the screen-on broadcast while it is attached to a window.
 */
final class ScreenOnReceiver extends BroadcastReceiver {
    final AdWidget adWidget;

    ScreenOnReceiver(AdWidget adWidget) {
        this.adWidget = adWidget;
    }

    public final void onReceive(Context context, Intent intent) {
    }
}
