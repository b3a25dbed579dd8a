/*
 * Handles clicks on the swipe-left checkbox: it logs the click, and when swipeLeftPref is checked
 * it unchecks slidingMenuPref and lets confirmCheckBox decide the result.
 */
package com.cydarel.launcher;

import android.preference.Preference;

final class ConfirmCheckboxClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ConfirmCheckboxClickListener(LauncherSetting owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Stays false when swipeLeftPref is unchecked, so only the checked case can report a handled
    // click.
    boolean result = false;
    LauncherSetting.logPreferenceClick(preference);
    // Checking swipeLeftPref unchecks slidingMenuPref, if present. The click result then comes from
    // confirmCheckBox.
    if (owner.swipeLeftPref.isChecked()) {
      if (owner.slidingMenuPref != null) {
        owner.slidingMenuPref.setChecked(false);
        owner.slidingMenuPref.shouldCommit();
      }
      result = LauncherSetting.confirmCheckBox(owner, owner.swipeLeftPref);
    }
    return result;
  }
}
