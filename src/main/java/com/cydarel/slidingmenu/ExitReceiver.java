/*
 * Finishes its activity whenever a broadcast it is registered for arrives; it does not check the
 * intent's action or extras.
 */
package com.cydarel.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen when the launcher exits (com.cydarel.broadcast.action_exit_launcher).
 */
final class ExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
