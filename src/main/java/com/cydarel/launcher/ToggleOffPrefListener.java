package com.cydarel.launcher;

import android.preference.Preference;

final class ToggleOffPrefListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ToggleOffPrefListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    // When the box is checked, the checked state is handled and then the box is unchecked.
    // Returning false keeps default click handling.
    if (owner.toggleOffPref.isChecked()) {
      LauncherSetting.handleCheckedPreference(owner, owner.toggleOffPref);
      owner.toggleOffPref.setChecked(false);
    }
    return false;
  }
}
