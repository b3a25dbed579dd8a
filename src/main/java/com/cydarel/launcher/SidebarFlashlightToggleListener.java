/*
 * Logs a click on the sidebar flashlight option, reads its stored flag under
 * pref_sidebar_flashlight, updates that item with it, then refreshes the sidebar items.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SidebarFlashlightToggleListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  SidebarFlashlightToggleListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    // The flag is read from SettingsPrefs rather than from the clicked preference.
    boolean active = SettingsPrefs.getBoolean(owner, "pref_sidebar_flashlight");
    LauncherSetting.updateSidebarItem(owner, active, "pref_sidebar_flashlight");
    owner.refreshSidebarItems();
    return false;
  }
}
