/*
 * Turns a preference click into a dialog request to the owning settings activity.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class RestoreLayoutClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  RestoreLayoutClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Shows dialog 205 without recording the click first.
    LauncherSetting.showPrefDialog(owner, 205);
    // False lets the preference's default click handling run too.
    return false;
  }
}
