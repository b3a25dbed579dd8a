/*
 * Handles a click by opening the app chooser for the security app list. Saved security apps are
 * preselected, and request code 68 marks the result as coming from this chooser.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.ChoseAppsActivity;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.util.AppUtils;

final class SecurityChooseAppsClickListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    SecurityChooseAppsClickListener(
            final CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Component names parsed from the saved string are preselected. The package name plus ";"
        // is passed as a separate string, then the title string and the request code.
        ChoseAppsActivity
        .start(
                this.activity,
                AppUtils.stringToComponentNames(com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getSecurityApps(this.activity)),
                new StringBuilder(String.valueOf(this.activity.getPackageName())).append(";")
                .toString(), this.activity.getString(2131624546), 68);
        // Consumes the click, so the framework's own click handling does not run.
        return true;
    }
}
