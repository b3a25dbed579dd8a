/*
 * Ties notificationTogglePref to the accessibility service: checking the box requires the service
 * to be enabled, and unchecking it disables the service.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.accessibility.NotificationAccessibilityService;
import com.cydarel.launcher.util.AccessibilityUtils;

final class NotificationAccessToggleListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  NotificationAccessToggleListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    if (owner.notificationTogglePref.isChecked()) {
      if (!AccessibilityUtils.isServiceEnabled(owner, "com.cydarel/com.cydarel.accessibility.NotificationAccessibilityService")) {
        // When the service is not enabled, the user is prompted and the box reverts to unchecked;
        // it stays checked only if the service was already enabled.
        owner.promptEnableAccessibility(owner);
        owner.notificationTogglePref.setChecked(false);
      }
    } else {
      try {
        NotificationAccessibilityService.disable(owner);
      } catch (Exception ignored) {
      }
    }
    return false;
  }
}
