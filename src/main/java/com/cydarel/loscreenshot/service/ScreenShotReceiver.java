package com.cydarel.loscreenshot.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The capture's end (its progress overlay is dismissed), or the stop from the notification. */
final class ScreenShotReceiver extends BroadcastReceiver {
    final ScreenShotService service;

    ScreenShotReceiver(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ScreenShotService.ACTION_STOP.equals(intent.getAction())) {
            service.onStopRequested();
        } else {
            service.onCaptureDone();
        }
    }
}
