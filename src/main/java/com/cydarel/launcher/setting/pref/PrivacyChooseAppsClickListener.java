/*
 * Handles a click by opening the app chooser for the privacy app list. Apps already saved are
 * preselected, and request code 71 lets the activity tell this chooser's result apart from the
 * others.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.ChoseAppsActivity;
import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.util.AppUtils;

final class PrivacyChooseAppsClickListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    PrivacyChooseAppsClickListener(
            final CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // The saved privacy string is turned into component names for preselection. The activity's
        // package name plus ";" goes as its own string argument, followed by the title string and
        // the request code.
        ChoseAppsActivity
        .start(
                this.activity,
                AppUtils.stringToComponentNames(com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getPrivacyApps(this.activity)),
                new StringBuilder(String.valueOf(this.activity.getPackageName())).append(";")
                .toString(), this.activity.getString(2131624690), 71);
        // True consumes the click, so the framework does nothing more with it.
        return true;
    }
}
