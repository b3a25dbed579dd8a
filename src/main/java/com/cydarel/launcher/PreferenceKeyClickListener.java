/*
 * Logs the click and returns false, leaving the preference's default click behaviour in place. Any
 * exception while reading the key is caught.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class PreferenceKeyClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        try {
            preference.getKey();
        } catch (final Exception e) {
        }
        return false;
    }

    PreferenceKeyClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
