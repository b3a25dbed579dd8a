/*
 * Handles a click on a desktop checkbox preference. The clicked preference goes to the activity's
 * checkPreference helper, and a ticked box then stores false through the desktop-checked setting.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class DesktopCheckedClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;
    private final CheckBoxPreference checkBoxPreference;

    DesktopCheckedClickListener(final DesktopScreenManagementPrefActivity activity, final CheckBoxPreference checkBoxPreference) {
        this.activity = activity;
        this.checkBoxPreference = checkBoxPreference;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        DesktopScreenManagementPrefActivity.checkPreference(preference);
        // A checkbox toggles before its click listener runs, so isChecked gives the state the user
        // just chose. An unticked box leaves the stored setting as it is.
        if(this.checkBoxPreference.isChecked()) {
            com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.setDesktopChecked(this.activity, false);
        }

        // True marks the click handled, so the framework does no further handling of this click.
        return true;
    }
}
