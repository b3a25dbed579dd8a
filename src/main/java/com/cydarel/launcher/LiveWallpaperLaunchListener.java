/*
 * Logs a preference click and opens a live wallpaper screen: the activity named in
 * wallpaperActivity if wallpaperPackage is installed, else the bundled LOLiveWallpaper activity.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.cydarel.launcher.util.AppUtils;
import com.cydarel.wallpaper.LOLiveWallpaper;

final class LiveWallpaperLaunchListener implements Preference.OnPreferenceClickListener {
  final LauncherSetting owner;
  /**
   * Used for both the install check and the launch, so the package and activity names must stay
   * consistent.
   */
  final String wallpaperPackage = "com.kk.wallpaper";
  final String wallpaperActivity = "com.kk.wallpaper.main.MainWallpaper";

  LiveWallpaperLaunchListener(LauncherSetting setting) {
    owner = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference) {
    LauncherSetting.logPreferenceClick(preference);
    if (AppUtils.isAppInstalled(owner, wallpaperPackage)) {
      AppUtils.launchApp(owner, wallpaperPackage, wallpaperActivity);
    } else {

      final Intent intent = new Intent(owner, LOLiveWallpaper.class);
      owner.startActivity(intent);
    }
    return false;
  }
}
