package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

/**
 * Logs the click and resets the desktop through the owning activity.
 */
final class DesktopResetClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;

    DesktopResetClickListener(final DesktopScreenManagementPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        this.activity.logPreferenceClick(preference);
        this.activity.resetDesktop(this.activity);
        // Returning true consumes the click.
        return true;
    }
}
