/*
 * Logs the click and starts an email to a fixed support address for feedback.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.DeviceInfoUtils;

final class FeedbackPrefClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    FeedbackPrefClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // The subject is a string resource formatted with the app's version name, and the body is
        // the device info text.
        AppUtils.sendEmail(this.setting, "support@feedback.example", this.setting.getString(2131624122, new Object[]{AppUtils.getVersionName(this.setting)}), DeviceInfoUtils.getDeviceInfo(this.setting));
        return false;
    }
}
