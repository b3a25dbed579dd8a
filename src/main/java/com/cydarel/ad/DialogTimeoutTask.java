/*
 * Runs when the wait for ResolveUrlTask lasts too long. Unless the task was already cancelled, it
 * closes the dialog, cancels the task, opens the unresolved link directly and reports a timeout
 * event.
 */
package com.cydarel.ad;

import android.content.Context;

import java.util.TimerTask;

final class DialogTimeoutTask extends TimerTask {
    private final ResolveUrlTask task;
    private final com.afollestad.materialdialogs.MaterialDialog dialog;
    private final Context context;
    private final String url;
    private final String userAgent;

    DialogTimeoutTask(ResolveUrlTask task, com.afollestad.materialdialogs.MaterialDialog dialog, Context context, String url, String userAgent) {
        this.task = task;
        this.dialog = dialog;
        this.context = context;
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override
    public final void run() {
        // The dialog's cancel listener cancels the task, so after a user cancel this check stops
        // the link from opening anyway.
        if (!task.isCancelled()) {
            dialog.dismiss();
            task.cancel(true);
            AdAppRecommendActivity.openUrl(context, url, userAgent);
            com.stats.agent.AnalyticsAgent.onEvent(context, "click_ad_opening_please_wait_then_time_out");
        }
    }
}
