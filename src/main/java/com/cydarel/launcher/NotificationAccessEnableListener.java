/*
 * Logs a click on notificationEnablePref and, when the box is unchecked, disables
 * NotificationAccessibilityService.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.accessibility.NotificationAccessibilityService;

final class NotificationAccessEnableListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  NotificationAccessEnableListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);

    if (!owner.notificationEnablePref.isChecked()) {
      try {
        // Any exception from disable is swallowed so the click still completes; a checked box
        // triggers nothing here.
        NotificationAccessibilityService.disable(owner);
      } catch (Exception ignored) {
      }
    }
    return false;
  }
}
