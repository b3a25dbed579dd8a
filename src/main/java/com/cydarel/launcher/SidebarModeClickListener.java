/*
 * Logs the click and gives the settings activity and clicked preference to
 * LauncherSetting.handleSettingClick. It returns false so the default preference click handling
 * proceeds.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SidebarModeClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    SidebarModeClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
