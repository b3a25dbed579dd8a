package com.cydarel.launcher;

import android.os.AsyncTask;

/** 加载数据任务 */
final class LoadModelTask extends AsyncTask {
    final Launcher launcher;

    LoadModelTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        WorkspaceSnapshot snapshot = new WorkspaceSnapshot();
        Launcher.loadSnapshot(this.launcher, snapshot);
        return snapshot;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Launcher.localeConfig = (WorkspaceSnapshot) result;
        this.launcher.checkLocaleConfig();
    }
}
