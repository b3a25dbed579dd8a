/*
 * For any broadcast it receives, posts the clock widget's tick runnable to its handler, whatever
 * the intent; both must be non-null here.
 */
package com.cydarel.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {

    private final ClockWidget clockWidget;

    UpdateReceiver(ClockWidget widget) {
        this.clockWidget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clockWidget.handler.post(clockWidget.tickRunnable);
    }

}
