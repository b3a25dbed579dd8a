package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

/**
 * Toggles the home button screen off option and gives up the device admin once neither screen off
 * option is in use.
 */
final class GestureToggleClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureToggleClickListener(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // When the option is checked, it unbinds gesture 3101 and unchecks itself.
        if (this.activity.homeButtonScreenOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.unbindGesture(this.activity, 3101);
            this.activity.homeButtonScreenOffPref.setChecked(false);
        } else if (this.activity.desktopDoubleTapScreenOffPref.isChecked() ^ true) {
            this.activity.disableDeviceAdmin(this.activity);
        }
        return false;
    }
}
