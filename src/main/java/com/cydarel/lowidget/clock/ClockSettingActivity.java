package com.cydarel.lowidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sets up a clock widget (8090); mode 101 is a new clock, 102 an existing one. Stand-in scope
 * until the widget's own screen comes: the widget is taken as chosen, the edit mode hears it by
 * the update broadcast, and the screen closes.
 */
public class ClockSettingActivity extends Activity {
    public static void start(Context context, int mode, boolean edit) {
        context.startActivity(new Intent(context, ClockSettingActivity.class).putExtra("extra_mode", mode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent("action_clock_view_update").setPackage(getPackageName()));
        finish();
    }
}
