/*
 * Logs a preference click, then calls the settings activity's clearPrefs with the activity itself;
 * returning false leaves the framework's further click handling in place.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ClearPrefClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ClearPrefClickListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    owner.clearPrefs(owner);
    return false;
  }
}
