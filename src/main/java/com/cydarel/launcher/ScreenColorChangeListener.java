/*
 * When the screen mode preference changes to a new value, stores a matching screen color: one
 * color resource for "not full screen" and another for any other mode.
 */
package com.cydarel.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class ScreenColorChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting owner;

  ScreenColorChangeListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object value) {
    LauncherSetting.logPreferenceChange(preference, value);
    final String newValue = value.toString();
    // A value equal to the stored mode writes nothing; the change is still accepted by returning
    // true.
    if (!TextUtils.equals(newValue, SettingsPrefs.getScreenMode(owner))) {
      if (TextUtils.equals(newValue, "not full screen")) {
        SettingsPrefs.setScreenColor(owner, owner.getResources().getColor(2131361939));
      } else {
        SettingsPrefs.setScreenColor(owner, owner.getResources().getColor(2131361938));
      }
    }
    return true;
  }
}
