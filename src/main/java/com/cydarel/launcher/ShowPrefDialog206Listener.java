package com.cydarel.launcher;

import android.preference.Preference;

final class ShowPrefDialog206Listener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ShowPrefDialog206Listener(LauncherSetting welpIn) {
    owner = welpIn;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Shows dialog 206 without recording the click first.
    LauncherSetting.showPrefDialog(owner, 206);
    return false;
  }
}
