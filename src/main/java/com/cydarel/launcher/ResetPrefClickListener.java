/*
 * Logs a preference click and passes the settings activity to its own resetPrefs; returning false
 * keeps default click handling.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ResetPrefClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ResetPrefClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    owner.resetPrefs(owner);
    return false;
  }
}
