/*
 * Runs the main activity's stop path, the same one the stop button uses, when the stop-service
 * action is broadcast. Null intents and other actions are skipped, and TextUtils.equals treats a
 * null action as no match.
 */
package com.cydarel.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class StopServiceReceiver extends BroadcastReceiver {
    final LOScreenShotActivity activity;

    StopServiceReceiver(LOScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            if(TextUtils.equals("com.cydarel.util.ACTION_STOP_SCREENSHOT_SERVICE", action)) {
                activity.stopScreenshotService();
            }
        }
    }
}
