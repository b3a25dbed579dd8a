/*
 * Measures memory on a background thread and shows a toast comparing the megabytes in use now with
 * the figure saved after the previous run. onPreExecute loads the saved value and the application
 * context, cleanMemory fills the byte fields off the main thread, and onPostExecute shows the
 * toast and saves the new figure for the next run.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cydarel.cleanupwidget.MemoryManager;
import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.notificationtoolbar.CleanToastView;

final class MemoryCleanupTask extends AsyncTask {
    final LauncherService service;
    Context appContext;
    boolean started;
    String totalText = "";
    long savedRemainSize;
    String usedText = "";
    long totalBytes = 0;
    long freeBytes = 0;

    MemoryCleanupTask(LauncherService service) {
        this.service = service;
    }

    @Override
    protected final void onPreExecute() {
        // appContext must be set here, before doInBackground and onPostExecute read it.
        this.appContext = this.service.getApplicationContext();
        this.savedRemainSize = this.appContext.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).getLong("RemainMemorySize", 0);
        this.started = true;
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return cleanMemory();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        SharedPreferences prefs = this.appContext.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        float usedSize = this.freeBytes >> 20;
        // Shifting by 20 gives whole megabytes. For example, 1500 MB saved and 1200 MB in use now
        // gives 300, which takes the else branch.
        int recycledSize = (int) ((this.savedRemainSize >> 20) - usedSize);
        // Zero, or a rise in memory use, takes the first message.
        if (recycledSize <= 0) {
            if (this.service.toastView == null) {
                this.service.toastView = new CleanToastView(this.appContext);
            }
            this.service.toastView.setText(this.service.getString(2131624303, Integer.valueOf(recycledSize)));
            this.service.toastView.display();
        } else {
            if (this.service.toastView == null) {
                this.service.toastView = new CleanToastView(this.appContext);
            }
            this.service.toastView.setText(this.service.getString(2131624304, Integer.valueOf(recycledSize)));
            this.service.toastView.display();
        }
        // commit writes synchronously, so the next run reads this value.
        prefs.edit().putLong("RemainMemorySize", this.freeBytes).commit();
    }

    private Integer cleanMemory() {
        MemoryManager.update(this.service.getApplicationContext());
        this.totalBytes = MemoryManager.getTotalMemory();
        // freeBytes receives total minus available memory, which is the number of bytes in use.
        this.freeBytes = this.totalBytes - MemoryManager.getAvailableMemory(this.appContext);
        this.usedText = CleanupWidgetHelper.formatSize(this.freeBytes);
        this.totalText = CleanupWidgetHelper.formatSize(MemoryManager.getAvailableMemory(this.appContext));
        return Integer.valueOf(0);
    }
}
