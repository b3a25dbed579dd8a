/*
 * Handles clicks on the primary toggle, with the secondary toggle deciding one case.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class PrimaryToggleClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // If the primary toggle is checked, updateSetting receives 3101 and the toggle is
        // unchecked. If both are unchecked, a permission hint appears. Primary unchecked with
        // secondary checked does nothing.
        if (settings.primaryToggle.isChecked()) {
            LauncherSetting.updateSetting(settings,
                    3101);
            settings.primaryToggle
                    .setChecked(false);
        } else if (!settings.secondaryToggle
                .isChecked()) {
            settings.showPermissionHint(settings);
        }
        return false;
    }

    PrimaryToggleClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
