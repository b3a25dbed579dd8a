package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A new clock style: the digital clock takes its colour. */
final class ClockStyleReceiver extends BroadcastReceiver {
    private final ClockWidget clockWidget;

    ClockStyleReceiver(ClockWidget widget) {
        this.clockWidget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clockWidget.applyStyle();
    }
}
