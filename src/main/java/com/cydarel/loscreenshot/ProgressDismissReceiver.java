/*
 * Finishes the loading-dialog activity it was built with when it receives the progress-bar dismiss
 * action; a null intent or any other action is ignored.
 */
package com.cydarel.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgressDismissReceiver extends BroadcastReceiver {
    final HidenActivity activity;

    ProgressDismissReceiver(HidenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) 
    {
        if (intent != null) 
        {
            String action = intent.getAction();
            if ("com.cydarel.util.ACTION_PROGRESSBAR_DISMISS".equals(action)) 
            {
                activity.finish();
            }
        }
    }
}
