/*
 * Logs desktop transition changes; a new value of 7 or more also resets a linked setting to "0"
 * through SettingsPrefs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class DesktopTransitionChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting owner;

  DesktopTransitionChangeListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.logPreferenceChange(preference, newValue);
    // For example "9" triggers the reset and "6" does not; a non-numeric string throws
    // NumberFormatException. Returning true accepts the value.
    if (Integer.parseInt((String) newValue) >= 7) {
      SettingsPrefs.setLinkedPref(owner, "0");
    }
    return true;
  }
}
