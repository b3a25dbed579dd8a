/*
 * Logs the clicked preference via LauncherSetting and then opens the PreferenceScreen stored when
 * the listener was built, not the clicked preference.
 */
package com.cydarel.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class SearchScreenClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    private final PreferenceScreen preferenceScreen;

    SearchScreenClickListener(LauncherSetting setting, PreferenceScreen preferenceScreen) {
        this.setting = setting;
        this.preferenceScreen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.openPreferenceScreen(this.preferenceScreen);
        // False tells the framework the click was not consumed.
        return false;
    }
}
