package com.cydarel.launcher;

import android.os.AsyncTask;
import android.os.Process;

/**
 * Makes one widget page's previews in the background and hands them to the page. Its thread's
 * priority follows the page's distance from the page that shows.
 */
final class PreviewLoadTask extends AsyncTask<PageLoadData, Void, PageLoadData> {
    final int page;
    final PageDataType dataType;
    private volatile int threadPriority = Process.THREAD_PRIORITY_DEFAULT;

    PreviewLoadTask(int page, PageDataType dataType) {
        this.page = page;
        this.dataType = dataType;
    }

    void setThreadPriority(int priority) {
        threadPriority = priority;
    }

    /** Runs on the task's thread: takes up the priority last set. */
    void syncThreadPriority() {
        Process.setThreadPriority(threadPriority);
    }

    @Override
    protected PageLoadData doInBackground(PageLoadData... params) {
        params[0].loadCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(PageLoadData data) {
        data.syncCallback.run(this, data);
    }

    /** A cancelled task's previews go to no page. */
    @Override
    protected void onCancelled(PageLoadData data) {
        if (data != null) {
            data.cleanup(true);
        }
    }
}
