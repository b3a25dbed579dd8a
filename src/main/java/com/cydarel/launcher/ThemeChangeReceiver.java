package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Takes the theme that the store or an icon theme applies: an app's theme by its package and
 * name, a downloaded theme by its package and file; the home screen is then drawn again from it.
 */
final class ThemeChangeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ThemeChangeReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cydarel.ACTION_APPLY_THEME".equals(intent.getAction())) {
            SettingsPrefs.setThemePackageName(launcher, intent.getStringExtra("EXTRA_THEME_PKG"));
            SettingsPrefs.setThemeName(launcher, intent.getStringExtra("EXTRA_THEME_NAME"));
        } else {
            SettingsPrefs.setThemeFileName(launcher, intent.getStringExtra("extra_theme_file_name"));
            SettingsPrefs.setThemePackageName(launcher, intent.getStringExtra("EXTRA_THEME_PKG"));
        }
        launcher.reloadTheme();
    }
}
