/*
 * Sends a click either to pattern setup or to the unlock screen, depending on whether a pattern is
 * saved.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.locker.PatternStorage;
import com.cydarel.launcher.locker.UnlockPatternActivity;

final class PatternLockClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        final String pattern = PatternStorage
                .getSavedPattern(settings);
        // Both null and empty strings count as no saved pattern and start setup. Otherwise the
        // unlock activity starts with code 1102 and null for its last two arguments.
        if (pattern == null || pattern.isEmpty()) {
            LauncherSetting.showPatternSetup(settings);
        } else {
            UnlockPatternActivity.start(settings, 1102, null, null);
        }
        return false;
    }

    PatternLockClickListener(final LauncherSetting setting) {
        super();
        settings = setting;
    }

    final LauncherSetting settings;
}
