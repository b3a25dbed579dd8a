/*
 * Logs the click, then lets LauncherSetting.handleSettingClick act on the clicked preference with
 * the settings activity. It returns false so default click handling proceeds.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class DrawerSortingClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    DrawerSortingClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
