/*
 * Reacts to a new wallpaper source: it logs the change and notifies the settings activity, and for
 * source 5 also opens an image chooser whose result comes back with request code 1.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class WallpaperPickChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting owner;

  WallpaperPickChangeListener(LauncherSetting settings) {
    owner = settings;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {
    LauncherSetting.logPreferenceChange(preference, newValue);
    int wallSource = Integer.parseInt((String) newValue);
    owner.onWallpaperSourceChanged();
    // Source 5 lets the user pick an image
    if (wallSource == 5) {
      // The source is written as "1" and then "5", so the stored value ends as "5".
      SettingsPrefs.setWallpaperSource(owner, "1");
      SettingsPrefs.setWallpaperSource(owner, "5");
      try {
        Intent intent = new Intent();
        intent.setType("image/*");
        // Below API 19 the chooser uses GET_CONTENT, and from 19 on it uses PICK; any launch
        // failure is swallowed.
        if (Build.VERSION.SDK_INT < 19) {
          intent.setAction("android.intent.action.GET_CONTENT");
        } else {
          intent.setAction("android.intent.action.PICK");
        }
        owner.startActivityForResult(Intent.createChooser(intent, owner.getString(2131624241)), 1);
      } catch (Exception ignored) {
      }
    }
    return true;
  }
}
