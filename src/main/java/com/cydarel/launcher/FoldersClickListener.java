/*
 * Opens the app picker for a new drawer folder with nothing preselected and the new-folder title
 * as its heading; returning true marks the click as handled.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import java.util.ArrayList;

/**
 * The folders row: choose the apps of a new drawer folder (request 34).
 */
final class FoldersClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    FoldersClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ChoseAppsActivity.start(activity, new ArrayList<ComponentName>(),
                activity.getString(R.string.pref_drawer_new_folder_title), 34);
        return true;
    }
}
