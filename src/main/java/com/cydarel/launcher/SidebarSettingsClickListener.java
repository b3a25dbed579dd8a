/*
 * Logs the click and forwards it, with the settings activity, to
 * LauncherSetting.handleSettingClick. It returns false so the default preference click handling
 * still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SidebarSettingsClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    SidebarSettingsClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
