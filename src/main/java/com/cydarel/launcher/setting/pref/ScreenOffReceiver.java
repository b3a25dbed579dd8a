package com.cydarel.launcher.setting.pref;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen went off: the settings screen it is registered by closes, so the home screen shows
 * when the device wakes.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final Activity activity;

    ScreenOffReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
