/*
 * Logs the click and hands the whole reset to settings.resetAll. It returns false so default
 * preference click handling also runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ResetAllClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        settings.resetAll();
        return false;
    }

    ResetAllClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
