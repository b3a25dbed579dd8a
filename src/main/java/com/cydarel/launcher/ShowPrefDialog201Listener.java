package com.cydarel.launcher;

import android.preference.Preference;

final class ShowPrefDialog201Listener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  ShowPrefDialog201Listener(LauncherSetting welpIn) {
    owner = welpIn;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Unlike the 205 and 206 listeners, this one records the click before showing dialog 201.
    LauncherSetting.logPreferenceClick(preference);
    LauncherSetting.showPrefDialog(owner, 201);
    return false;
  }
}
