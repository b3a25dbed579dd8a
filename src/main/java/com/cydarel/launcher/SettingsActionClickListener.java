/*
 * Logs the click and asks the settings activity to open its settings panel. It returns false so
 * default click handling still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SettingsActionClickListener implements
        Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        settings.openSettingsPanel();
        return false;
    }

    SettingsActionClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
