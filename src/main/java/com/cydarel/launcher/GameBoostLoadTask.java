package com.cydarel.launcher;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.os.AsyncTask;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.ArrayList;

/**
 * Sets the game boost up behind its progress dialog: the installed apps that say they are games
 * are kept as the boosted games, and a folder of them goes on the current page.
 */
final class GameBoostLoadTask extends AsyncTask<Void, Void, ArrayList<ComponentName>> {
    final EditModePagedView view;
    private final ProgressDialog dialog;
    /** The apps as the task starts; the launcher's own list changes on the main thread. */
    private final ArrayList<AppInfo> apps;

    GameBoostLoadTask(EditModePagedView view, ProgressDialog dialog) {
        this.view = view;
        this.dialog = dialog;
        apps = new ArrayList<AppInfo>(view.launcher.allApps);
    }

    @Override
    protected ArrayList<ComponentName> doInBackground(Void... params) {
        ArrayList<ComponentName> games = new ArrayList<ComponentName>();
        StringBuilder saved = new StringBuilder();
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        for (AppInfo app : apps) {
            if (provider.isGamePackage(app.componentName.getPackageName())) {
                games.add(app.componentName);
                saved.append(app.componentName.flattenToString()).append(';');
            }
        }
        SettingsPrefs.setGameBoostApps(view.launcher, saved.toString());
        return games;
    }

    @Override
    protected void onPostExecute(ArrayList<ComponentName> games) {
        dialog.dismiss();
        view.launcher.addFolderWithApps(view.getResources().getString(R.string.string_boost_name), games);
    }
}
