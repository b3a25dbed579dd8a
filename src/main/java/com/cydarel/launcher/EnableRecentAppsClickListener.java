package com.cydarel.launcher;

import android.view.View;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Stores the check box's state as the "recent and new apps" setting; the drawer follows the next
 * time it builds its pages.
 */
final class EnableRecentAppsClickListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps activity;

    EnableRecentAppsClickListener(EnableRencetAndNewInstalledApps activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsPrefs.setRecentAndNewAppsEnabled(activity, activity.recentAppsCheckBox.isChecked());
        LauncherSetting.setDirty(true);
    }
}
