/*
 * Opens LauncherSetting's preference dialog 206 and returns false, so the preference's default
 * click handling still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ImportLauncherClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ImportLauncherClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Shows dialog 206 without recording the click first.
    LauncherSetting.showPrefDialog(owner, 206);
    return false;
  }
}
