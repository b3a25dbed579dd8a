package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The app suggestions setting: stored, and the drawer follows when the home screen comes back.
 */
final class AppSuggestionsChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    AppSuggestionsChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.setDirty(true);
        return true;
    }
}
