/*
 * Logs a preference click, then asks the settings activity to sync its preferences via syncPrefs;
 * returning false keeps default click handling.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class PrefSyncClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  PrefSyncClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    owner.syncPrefs();
    return false;
  }
}
