/*
 * Handles a change of the sidebar opacity value. It stores the value as the sidebar opacity, and
 * any non-zero opacity unticks the transparent checkbox.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

final class SidebarAlphaChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarAlphaChangeListener(
            final SidebarInlauncherAndEverywherePrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        com.cydarel.launcher.LauncherSetting.logPreferenceChange(preference, o);
        // The value arrives as a string and may hold a fraction. The int cast truncates toward
        // zero, so "42.9" stores 42 and "0.5" stores 0. A text that is not a number throws
        // NumberFormatException.
        final int alpha = (int)Float.parseFloat((String)o);
        com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.setSidebarOpacity(this.activity, alpha);
        // transparentPref may be null, in which case only the stored opacity changes.
        if (alpha != 0 && this.activity.transparentPref != null) {
            this.activity.transparentPref.setChecked(false);
        }
        // Accepting persists the value in the preference itself as well.
        return true;
    }
}
