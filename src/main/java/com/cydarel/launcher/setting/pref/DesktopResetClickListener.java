/*
 * Handles a click on a desktop preference by passing it to the activity's checkPreference helper,
 * then opening the activity's info dialog.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

/**
 * Logs the click and shows how to add a desktop page.
 */
final class DesktopResetClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;

    DesktopResetClickListener(final DesktopScreenManagementPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        DesktopScreenManagementPrefActivity.checkPreference(preference);
        DesktopScreenManagementPrefActivity.showInfoDialog(this.activity);
        // True consumes the click, so the framework's own click handling stops once the dialog is
        // up.
        return true;
    }
}
