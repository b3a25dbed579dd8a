/*
 * Runs one cleanup pass for MemoryCleanWidget. onPreExecute reads the previous progress and used
 * memory from shared preferences, sets cleaning and posts a ProgressRunnable that drains the bar.
 * doInBackground measures memory off the UI thread. onPostExecute fills the labels, stores the new
 * figures, sets targetProgress and posts the runnable again so it can fill the bar. The package
 * fields are the state ProgressRunnable reads and changes.
 */
package com.cydarel.lowidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.cleanupwidget.MemoryManager;

final class CleanTask extends AsyncTask {
    float startProgress;
    String usedSizeText = "";
    final MemoryCleanWidget widget;
    private String freeSizeText = "";
    long usedMemory = 0;
    Runnable progressRunnable;
    float targetProgress;
    int animatedSteps;
    long startUsedMemory;
    private long totalMemory = 0;
    int remainingSteps;


    @Override
    protected final Object doInBackground(Object... params) {
        // The returned value is not used by onPostExecute; the measured figures travel through
        // fields instead.
        return measureMemory();
    }

    @Override
    protected final void onPostExecute(Object result) {

        super.onPostExecute(result);
        if (widget.freeText != null) {
            widget.freeText.setText(widget.context.getString(R.string.widget_free_status_message, new Object[]{freeSizeText}));
        }
        if (widget.usedText != null) {
            widget.usedText.setText(widget.context.getString(R.string.widget_used_status_message, new Object[]{usedSizeText}));
        }
        SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // For example, 3 GB used of 4 GB gives 0.75, which ProgressRunnable fills as 75 steps.
        targetProgress = ((float) usedMemory) / ((float) totalMemory);
        // Stored so the next pass drains from this value.
        sp.edit().putFloat("progress", targetProgress).commit();

        if (widget.progressBar != null && progressRunnable != null) {
            widget.progressBar.postDelayed(progressRunnable, 15);
        }

        sp.edit().putLong("RemainMemorySize", usedMemory).commit();
        // cleaning is cleared once measuring is done, while the bar animation may still be
        // running, so a new click can start another task at that point.
        widget.cleaning = false;

    }

    CleanTask(MemoryCleanWidget memoryCleanWidget) {
        this.widget = memoryCleanWidget;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences sp = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        startProgress = sp.getFloat("progress", 0.0f);
        startUsedMemory = sp.getLong("RemainMemorySize", 0);
        widget.cleaning = true;
        // For example, a stored progress of 0.75 gives 75 drain steps, one per 15 ms post.
        remainingSteps = Math.round(startProgress * 100.0f);
        animatedSteps = 0;
        // -1 marks the measurement as not done yet; ProgressRunnable stops after the drain until
        // onPostExecute sets a real value.
        targetProgress = -1.0f;
        if (widget.progressBar != null) {
            progressRunnable = new ProgressRunnable(this);
            widget.progressBar.postDelayed(progressRunnable, 300);
        }

        super.onPreExecute();
    }

    private Integer measureMemory() {
        MemoryManager.update(widget.context);
        totalMemory = MemoryManager.getTotalMemory();
        usedMemory = totalMemory - MemoryManager.getAvailableMemory(widget.context);
        // The "free" label gets the available memory.
        freeSizeText = CleanupWidgetHelper.formatSize(MemoryManager.getAvailableMemory(widget.context));
        usedSizeText = CleanupWidgetHelper.formatSize(usedMemory);

        return 0;
    }
}
