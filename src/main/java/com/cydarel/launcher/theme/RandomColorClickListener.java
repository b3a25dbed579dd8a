/*
 * Keeps the colour picker entry's enabled state opposite to the random-colour checkbox whenever
 * that checkbox is clicked.
 */
package com.cydarel.launcher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class RandomColorClickListener implements Preference.OnPreferenceClickListener {

    final ColorThemeConfigActivity activity;

    RandomColorClickListener(ColorThemeConfigActivity colorThemeConfigActivity, Preference colorPreference) {
        this.activity = colorThemeConfigActivity;
        this.colorPreference = colorPreference;
    }

    private final Preference colorPreference;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The checkbox has already toggled when a click listener runs, so this is the new state;
        // the clicked preference must be a CheckBoxPreference.
        boolean checked = ((CheckBoxPreference) preference).isChecked();
        colorPreference.setEnabled(!checked);
        // Returning true marks the click as handled.
        return true;
    }
}
