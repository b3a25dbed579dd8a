/*
 * Stops the clock when the screen turns off and restarts it when the screen turns on, but only
 * while the widget's window is visible. On screen on, an immediate tick is posted before
 * startClock, and only when both the tick runnable and the handler exist.
 */
package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenReceiver extends BroadcastReceiver {
    private final ClockWidget clockWidget;

    ScreenReceiver(ClockWidget widget) {
        this.clockWidget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (clockWidget.getWindowVisibility() == View.VISIBLE) {
                if (clockWidget.tickRunnable != null
                        && clockWidget.handler != null) {
                    clockWidget.handler.post(clockWidget.tickRunnable);
                }
                clockWidget.startClock();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            clockWidget.stopClock();
        }
    }

}
