/*
 * Handles a click on the two-finger swipe-down gesture preference. It logs the click and opens the
 * gesture binding dialog for it through LauncherSetting.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

final class TwoFingersDownBindClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    TwoFingersDownBindClickListener(
            final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.showGestureBindDialog(this.activity, preference);
        // False keeps the click unconsumed, so the framework's default handling still follows.
        return false;
    }
}
