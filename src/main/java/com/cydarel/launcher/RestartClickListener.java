/*
 * Logs a preference click and restarts the launcher through LauncherSetting.restartLauncher, with
 * the settings activity as argument.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class RestartClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  RestartClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    LauncherSetting.restartLauncher(owner);
    return false;
  }
}
