package com.cydarel.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Handles a click on the security checkbox. It always returns true, so the tree-click handling and
 * the preference's intent never run.
 */
final class SecurityCheckedStateClickListener implements
        Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;
    private final CheckBoxPreference checkBoxPreference;

    SecurityCheckedStateClickListener(
            final CommonSecurityAndPrivacyPrefActivity activity,
            final CheckBoxPreference checkBoxPreference) {
        this.activity = activity;
        this.checkBoxPreference = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // the checked state is read but not acted upon
        this.checkBoxPreference.isChecked();
        return true;
    }
}
