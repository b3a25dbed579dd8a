package com.cydarel.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.cydarel.R;
import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.cleanupwidget.MemoryManager;

/**
 * Cleans memory (MemoryManager.update ends the other apps' background processes) while the bar
 * sweeps, then opens the clean result: the ring shows the share of memory freed, the message the
 * amount. The panel then reads the memory again.
 */
final class CleanupTask extends AsyncTask<Void, Void, Long> {
    final CleanupToolView owner;
    private long total;

    CleanupTask(CleanupToolView owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPreExecute() {
        owner.scanning = true;
        owner.startTime = SystemClock.uptimeMillis();
        owner.titleView.setText(R.string.cleanup_cleaning);
        owner.updater = new CleanupProgressRunnable(owner);
        owner.post(owner.updater);
    }

    @Override
    protected final Long doInBackground(Void... params) {
        Context context = owner.context;
        long before = MemoryManager.getAvailableMemory(context);
        MemoryManager.update(context);
        total = MemoryManager.getTotalMemory();
        return Math.max(0, MemoryManager.getAvailableMemory(context) - before);
    }

    @Override
    protected final void onPostExecute(Long freed) {
        owner.scanning = false;
        owner.removeCallbacks(owner.updater);
        Context context = owner.context;
        Intent result = new Intent(context, ClearAdDialogActivity.class)
                .putExtra("sweepAngle", total > 0 ? 360f * freed / total : 0f)
                .putExtra("message", context.getString(R.string.cleanup_result,
                        CleanupWidgetHelper.formatSize(freed)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(result);
        new CleanupLoadTask(owner).execute();
    }
}
