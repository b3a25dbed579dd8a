/*
 * After logging the change, sets the given list preference's summary from a string array resource
 * indexed by the new value.
 */
package com.cydarel.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

final class WallpaperScrollChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting owner;
  private final ListPreference summaryPreference;

  WallpaperScrollChangeListener(LauncherSetting setting, ListPreference listPreference) {
    owner = setting;
    summaryPreference = listPreference;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.logPreferenceChange(preference, newValue);
    String[] summaries = owner.getResources().getStringArray(2131755016);
    // For example, newValue "0" selects summaries[0]; the value must be a decimal within the
    // array's length or this throws.
    summaryPreference.setSummary(summaries[(Integer.parseInt((String) newValue))]);
    return true;
  }
}
