/*
 * Handles a click on the double-tap screen-off checkbox. This checkbox shares the device admin
 * with the home-button screen-off checkbox. Unticking it drops the admin only when the home-button
 * option is also off.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

final class DoubleTapScreenOffClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    DoubleTapScreenOffClickListener(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Ticked: it unticks itself and explains the device admin, asked for with request 3102.
        if (this.activity.desktopDoubleTapScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showDeviceAdminDialog(this.activity, 3102);
            this.activity.desktopDoubleTapScreenOffPref.setChecked(false);
        } else if (!this.activity.homeButtonScreenOffPref.isChecked()) {
            // Both screen-off options are now unticked, so nothing in this pair needs the device
            // admin.
            this.activity.disableDeviceAdmin(this.activity);
        }
        // False lets the framework carry on with its own click handling.
        return false;
    }
}
