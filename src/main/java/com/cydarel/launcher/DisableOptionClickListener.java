/*
 * Logs the click and calls LauncherSetting.applyDisableOption with the settings activity and
 * false. It returns false so the default click handling still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class DisableOptionClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.applyDisableOption(settings, false);
        return false;
    }

    DisableOptionClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
