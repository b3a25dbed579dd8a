package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The recent and newly installed apps setting: the drawer's recent row follows it.
 */
final class NewlyInstalledChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    NewlyInstalledChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPrefs.setRecentAndNewAppsEnabled(activity, (Boolean) newValue);
        LauncherSetting.setDirty(true);
        return true;
    }
}
