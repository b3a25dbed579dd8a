/*
 * Opens the update check screen on a preference click through
 * CheckUpdateActivity.launchWithUpdateLog, with the settings activity as context.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.update.CheckUpdateActivity;

final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  CheckUpdateClickListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    CheckUpdateActivity.launchWithUpdateLog(owner);
    // Returning true reports the click as handled.
    return true;
  }
}
