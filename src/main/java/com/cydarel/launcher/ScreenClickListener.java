package com.cydarel.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickListener implements
Preference.OnPreferenceClickListener {
    /**
     * Refreshes the screen, then returns false so the default click handling, opening the nested
     * PreferenceScreen, still runs.
     */
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.refreshScreen(screen);
        return false;
    }

    private final PreferenceScreen screen;

    ScreenClickListener(final LauncherSetting setting,
            final PreferenceScreen screen) {
        super();
        settings = setting;
        this.screen = screen;
    }

    final LauncherSetting settings;
}
