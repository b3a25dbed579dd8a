package com.cydarel.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cydarel.launcher.ChoseAppsActivity;
import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

/**
 * Handles a click on the kid zone checkbox. It always returns true, so the tree-click handling and
 * the preference's intent never run.
 */
final class KidZoneClickListener implements
        Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;
    private final CheckBoxPreference checkBoxPreference;

    KidZoneClickListener(
            final CommonSecurityAndPrivacyPrefActivity activity,
            final CheckBoxPreference checkBoxPreference) {
        this.activity = activity;
        this.checkBoxPreference = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Turned on, the kid zone's apps are chosen (request 70), the saved ones preselected.
        if (this.checkBoxPreference.isChecked()) {
            ChoseAppsActivity.start(this.activity,
                    AppUtils.stringToComponentNames(SettingsPrefs.getKidZoneSettings(this.activity)),
                    this.activity.getPackageName() + ";", this.activity.getString(R.string.kidzone_title), 70);
        }
        return true;
    }
}
