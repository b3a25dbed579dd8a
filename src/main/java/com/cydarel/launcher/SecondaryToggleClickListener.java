/*
 * Handles clicks on the secondary toggle, with the primary toggle deciding one case.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class SecondaryToggleClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // If the secondary toggle is checked, updateSetting receives 3102 and the toggle is
        // unchecked. If both are unchecked, a permission hint appears. Secondary unchecked with
        // primary checked does nothing.
        if (settings.secondaryToggle.isChecked()) {
            LauncherSetting.updateSetting(settings,
                    3102);
            settings.secondaryToggle
                    .setChecked(false);
        } else if (!settings.primaryToggle
                .isChecked()) {
            settings.showPermissionHint(settings);
        }
        return false;
    }

    SecondaryToggleClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
