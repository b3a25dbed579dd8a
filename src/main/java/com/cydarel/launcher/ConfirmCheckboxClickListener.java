package com.cydarel.launcher;

import android.preference.Preference;

final class ConfirmCheckboxClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ConfirmCheckboxClickListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    boolean result = false;
    LauncherSetting.logPreferenceClick(preference);
    // Checking confirmPref unchecks exclusivePref, if present. The click result then comes from
    // confirmCheckBox.
    if (owner.confirmPref.isChecked()) {
      if (owner.exclusivePref != null) {
        owner.exclusivePref.setChecked(false);
        owner.exclusivePref.shouldCommit();
      }
      result = LauncherSetting.confirmCheckBox(owner, owner.confirmPref);
    }
    // Unchecking returns false.
    return result;
  }
}
