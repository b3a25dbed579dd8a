package com.cydarel.launcher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class HelpScreenClickListener implements
Preference.OnPreferenceClickListener {
    /**
     * Records the screen being opened, then returns false so the default click handling, opening
     * the nested PreferenceScreen, still runs.
     */
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.openPreferenceScreen(screen);
        return false;
    }

    private final PreferenceScreen screen;

    HelpScreenClickListener(final LauncherSetting setting,
            final PreferenceScreen screen) {
        super();
        settings = setting;
        this.screen = screen;
    }

    final LauncherSetting settings;
}
