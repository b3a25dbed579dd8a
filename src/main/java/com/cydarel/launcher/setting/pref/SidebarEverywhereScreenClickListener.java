/*
 * Handles a click by logging it and opening the preference screen given at construction, through
 * LauncherSetting.openPreferenceScreen.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.cydarel.launcher.LauncherSetting;

final class SidebarEverywhereScreenClickListener implements Preference.OnPreferenceClickListener {
    final SidebarEverywherePrefActivity activity;
    /**
     * The screen to open, fixed when the listener is created. It need not be the preference that
     * was clicked.
     */
    private final PreferenceScreen preferenceScreen;

    SidebarEverywhereScreenClickListener(
            final SidebarEverywherePrefActivity activity,
            final PreferenceScreen preferenceScreen) {
        this.activity = activity;
        this.preferenceScreen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.openPreferenceScreen(this.preferenceScreen);
        // False leaves any further click handling to the framework.
        return false;
    }
}
