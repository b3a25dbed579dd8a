/*
 * Logs the click and hands the settings activity and the clicked preference to
 * LauncherSetting.handleSettingClick. The returned false leaves default handling in place.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class DrawerSettingsClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    DrawerSettingsClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
