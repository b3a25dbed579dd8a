package com.cydarel.slidingmenu;

import android.os.AsyncTask;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Reads the tools config off the main thread when the panel starts, then shows the tools.
 */
final class ToolLoadTask extends AsyncTask<Void, Void, String> {
    final LOtoolsContainerView owner;

    ToolLoadTask(LOtoolsContainerView owner) {
        this.owner = owner;
    }

    @Override
    protected final String doInBackground(Void... params) {
        return SettingsPrefs.getToolsConfig(owner.context);
    }

    @Override
    protected final void onPostExecute(String config) {
        owner.refreshTools();
    }
}
