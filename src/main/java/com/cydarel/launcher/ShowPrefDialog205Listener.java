package com.cydarel.launcher;

import android.preference.Preference;

final class ShowPrefDialog205Listener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ShowPrefDialog205Listener(LauncherSetting welpIn) {
    owner = welpIn;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Shows dialog 205 without recording the click first.
    LauncherSetting.showPrefDialog(owner, 205);
    return false;
  }
}
