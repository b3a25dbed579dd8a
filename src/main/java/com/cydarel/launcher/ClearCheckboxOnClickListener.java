/*
 * Logs a preference click and, if the checkbox given at construction is checked at that moment,
 * turns the related option off through SettingsPrefs.setOptionEnabled.
 */
package com.cydarel.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class ClearCheckboxOnClickListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;
  private final CheckBoxPreference checkbox;

  ClearCheckboxOnClickListener(LauncherSetting owner, CheckBoxPreference checkboxPreference) {
    this.owner = owner;
    checkbox = checkboxPreference;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    // Tests the stored checkbox, which need not be the clicked preference; when it is unchecked,
    // nothing is written.
    if (checkbox.isChecked()) {
      SettingsPrefs.setOptionEnabled(owner, false);
    }
    return false;
  }
}
