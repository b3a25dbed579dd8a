/*
 * Logs the click on its preference, asks AppUtils to open the settings link, and returns false so
 * the click stays unconsumed.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.util.AppUtils;

final class SystemSettingsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SystemSettingsClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        AppUtils.openSettingsLink(this.setting);
        return false;
    }
}
