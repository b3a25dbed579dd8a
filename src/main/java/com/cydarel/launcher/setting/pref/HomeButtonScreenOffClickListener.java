/*
 * Handles a click on the home-button screen-off checkbox. It mirrors the double-tap screen-off
 * listener, and the two share one device admin. Unticking this box gives up the admin only if
 * double-tap screen-off is unticked too.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

final class HomeButtonScreenOffClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    HomeButtonScreenOffClickListener(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // Ticked: it unticks itself and explains the device admin, asked for with request 3101.
        if (this.activity.homeButtonScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showDeviceAdminDialog(this.activity, 3101);
            this.activity.homeButtonScreenOffPref.setChecked(false);
        } else if (!this.activity.desktopDoubleTapScreenOffPref.isChecked()) {
            // Neither screen-off option is ticked any more, so the admin is released.
            this.activity.disableDeviceAdmin(this.activity);
        }
        // False keeps the framework's default click handling.
        return false;
    }
}
