/*
 * Opens SidebarEverywherePrefActivity from the settings activity on a preference click; unlike the
 * sidebar toggles it logs nothing, and returning false keeps default click handling.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.setting.pref.SidebarEverywherePrefActivity;

final class SidebarEverywhereClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  SidebarEverywhereClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    SidebarEverywherePrefActivity.start(owner);
    return false;
  }
}
