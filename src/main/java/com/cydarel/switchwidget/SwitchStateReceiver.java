package com.cydarel.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The switch changed elsewhere: the cell shows its new state. */
final class SwitchStateReceiver extends BroadcastReceiver {
    final SwitchViewImageView view;

    SwitchStateReceiver(SwitchViewImageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.refresh();
    }
}
