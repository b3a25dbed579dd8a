/*
 * Moves the CleanTask's progress bar one percent per run and posts itself again on the bar every
 * 15 ms. All of its state lives in the task's fields.
 */
package com.cydarel.lowidget;

import android.widget.Toast;

final class ProgressRunnable implements Runnable {
    final CleanTask task;

   ProgressRunnable(CleanTask task) {
        this.task = task;
    }

    // Drains the bar from the stored value, then fills it up to the new value and reports the freed memory.
    public final void run() {
        // Drain phase: counts remainingSteps down to 0 from the stored percent.
        if (this.task.remainingSteps > 0) {
            this.task.remainingSteps = this.task.remainingSteps - 1;
            this.task.widget.progressBar.setProgress(this.task.remainingSteps);
            this.task.widget.progressBar.postDelayed(this, 15);
        } else if (this.task.targetProgress != -1.0f) {
            // Fill phase: counts up from 0 to round(target * 100). For example, 0.62 gives 62
            // steps, about 0.93 s.
            if (this.task.animatedSteps < Math.round(this.task.targetProgress * 100.0f)) {
                this.task.animatedSteps = this.task.animatedSteps + 1;
                this.task.widget.progressBar.setProgress(this.task.animatedSteps);
                this.task.widget.progressBar.postDelayed(this, 15);
                return;
            }

            float usedMegabytes = (float) (this.task.usedMemory >> 20);
            // Bytes become MiB through >> 20, which truncates. For example, 3072 MB before and
            // 2900 MB after gives 172 MB freed, and zero or less shows the nothing-freed toast.
            int freedMegabytes = (int) (((float) (this.task.startUsedMemory >> 20)) - usedMegabytes);
            if (freedMegabytes <= 0) {
                Toast.makeText(this.task.widget.context, R.string.clean_toast_nothing_freed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.task.widget.context, this.task.widget.context.getString(R.string.clean_toast_freed, new Object[]{Integer.valueOf(freedMegabytes)}), Toast.LENGTH_SHORT).show();
            }

            // Removes any pending posts of this runnable, which ends the chain.
            this.task.widget.progressBar.removeCallbacks(this);
        }

    }
}
