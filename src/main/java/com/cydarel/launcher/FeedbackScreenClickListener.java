package com.cydarel.launcher;

import android.preference.Preference;

final class FeedbackScreenClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;

  FeedbackScreenClickListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    // Unlike the restore and import listeners, this one records the click before showing dialog 201.
    LauncherSetting.logPreferenceClick(preference);
    LauncherSetting.showPrefDialog(owner, 201);
    return false;
  }
}
