package com.cydarel.launcher;

import android.preference.Preference;

final class UncheckOtherCheckboxListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  UncheckOtherCheckboxListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    // Keeps the two boxes mutually exclusive: checking this one unchecks swipeLeftPref, if present,
    // and then calls shouldCommit.
    if ((owner.swipeLeftPref != null) && (owner.slidingMenuPref.isChecked())) {
      owner.swipeLeftPref.setChecked(false);
      owner.swipeLeftPref.shouldCommit();
    }
    return false;
  }
}
