package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

/**
 * Toggles the desktop double tap screen off option and gives up the device admin once neither
 * screen off option is in use.
 */
final class GestureOtherToggleClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureOtherToggleClickListener(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // When the option is checked, it unbinds gesture 3102 and unchecks itself.
        if (this.activity.desktopDoubleTapScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.unbindGesture(this.activity, 3102);
            this.activity.desktopDoubleTapScreenOffPref.setChecked(false);
        } else if (this.activity.homeButtonScreenOffPref.isChecked() ^ true) {
            this.activity.disableDeviceAdmin(this.activity);
        }
        return false;
    }
}
