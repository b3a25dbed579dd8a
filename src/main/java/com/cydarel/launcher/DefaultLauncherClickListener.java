/*
 * Logs a click on the default launcher checkbox; when it is checked, passes it to
 * handleCheckedPreference and then unchecks it, so this handler leaves the box unchecked.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class DefaultLauncherClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  DefaultLauncherClickListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    if (owner.defaultLauncherPref.isChecked()) {
      LauncherSetting.handleCheckedPreference(owner, owner.defaultLauncherPref);
      owner.defaultLauncherPref.setChecked(false);
    }
    return false;
  }
}
