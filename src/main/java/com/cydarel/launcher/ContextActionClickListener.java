/*
 * Logs the click and then calls LauncherSetting.openHomeSettings with the settings activity. It
 * returns false, so the default preference click handling still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ContextActionClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.openHomeSettings(settings);
        return false;
    }

    ContextActionClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
