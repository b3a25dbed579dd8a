/*
 * Logs the click and passes the settings activity and clicked preference to
 * LauncherSetting.handleSettingClick. Returning false keeps the default preference click handling.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SettingRowClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    SettingRowClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
