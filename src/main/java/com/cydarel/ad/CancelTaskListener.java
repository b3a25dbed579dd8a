/*
 * When the wait dialog is cancelled, cancels the linked ResolveUrlTask with interruption. Nothing
 * happens if the task is null or already cancelled.
 */
package com.cydarel.ad;

import android.content.DialogInterface;

final class CancelTaskListener implements DialogInterface.OnCancelListener {
    private final ResolveUrlTask task;

    CancelTaskListener(ResolveUrlTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if (task != null)
            if (!task.isCancelled())
                task.cancel(true);
    }
}
