/*
 * Logs the click, then shows the tutorial through Launcher.showTutorialDialog with the settings
 * activity. It returns false so default click handling runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class TutorialClickListener implements
        Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        Launcher.showTutorialDialog(settings);
        return false;
    }

    TutorialClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
