/*
 * Handles a click on the transparent checkbox of the sidebar settings. Its new state becomes an
 * opacity: 0 if ticked, else 100. The opacity is saved and, if the opacity preference exists,
 * shown there too.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

final class SidebarOpacityApplyClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarOpacityApplyClickListener(
            final SidebarInlauncherAndEverywherePrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        int sidebarOpacity;
        // The checkbox toggles before this listener runs, so isChecked already holds the user's
        // new choice. Ticking stores 0, unticking stores 100.
        if (this.activity.transparentPref.isChecked()) {
            sidebarOpacity = 0;
        } else {
            sidebarOpacity = 100;
        }
        com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.setSidebarOpacity(this.activity, sidebarOpacity);
        // opacityPref can be null, and then only the saved opacity is updated.
        if (this.activity.opacityPref != null) {
            this.activity.opacityPref.setValue(sidebarOpacity);
        }
        // False keeps the framework's default click handling.
        return false;
    }
}
