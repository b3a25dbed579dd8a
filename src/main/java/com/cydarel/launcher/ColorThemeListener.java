package com.cydarel.launcher;

import android.content.SharedPreferences;

/**
 * Hears the icon colour theme's settings change: the launcher draws its icons again when it
 * comes back.
 */
final class ColorThemeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final Launcher launcher;

    ColorThemeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key != null && (key.startsWith("pref_color_theme_") || key.equals("pref_color_app_icon_scale"))) {
            launcher.colorThemeChanged = true;
        }
    }
}
