/*
 * Logs a preference click through LauncherSetting and does nothing else; returning false leaves
 * the framework's default click handling in place.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class PrefNoopClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  PrefNoopClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    return false;
  }
}
