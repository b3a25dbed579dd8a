package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A setting screen of the own widgets changed a choice: the widget shows it again. */
final class CustomWidgetUpdateReceiver extends BroadcastReceiver {
    private final CustomWidgetView view;

    CustomWidgetUpdateReceiver(CustomWidgetView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("extra_widget_id", -1);
        if (id == -1 || id == view.info.appWidgetId) {
            view.bindContent();
        }
    }
}
