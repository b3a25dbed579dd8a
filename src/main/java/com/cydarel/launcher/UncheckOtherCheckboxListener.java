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
    // Keeps the two boxes mutually exclusive: checking this one unchecks confirmPref, if present,
    // and then calls shouldCommit.
    if ((owner.confirmPref != null) && (owner.exclusivePref.isChecked())) {
      owner.confirmPref.setChecked(false);
      owner.confirmPref.shouldCommit();
    }
    return false;
  }
}
