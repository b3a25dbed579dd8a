/*
 * Handles a click by logging it and opening the preference screen passed in at construction,
 * through LauncherSetting.openPreferenceScreen.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class SidebarScreenOpenClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;
    /**
     * The screen that is opened on click. It is set once in the constructor.
     */
    private final PreferenceScreen screen;

    SidebarScreenOpenClickListener(final SidebarInlauncherAndEverywherePrefActivity activity, final PreferenceScreen preferenceScreen) {
        this.activity = activity;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        com.cydarel.launcher.LauncherSetting.logPreferenceClick(preference);
        com.cydarel.launcher.LauncherSetting.openPreferenceScreen(this.screen);
        // Returning false lets the framework handle the click further.
        return false;
    }
}
