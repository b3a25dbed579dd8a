/*
 * Logs the click and forwards the clicked preference and settings activity to
 * LauncherSetting.handleSettingClick. It returns false so the default click handling continues.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SecurityClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handleSettingClick(settings, preference);
        return false;
    }

    SecurityClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
