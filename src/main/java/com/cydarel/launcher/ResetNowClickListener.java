/*
 * Logs a preference click and passes the settings activity to its own resetSettings; returning
 * false keeps default click handling.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ResetNowClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ResetNowClickListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    owner.resetSettings(owner);
    return false;
  }
}
