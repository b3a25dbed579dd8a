package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The A-Z ruler setting: stored, and the drawer follows when the home screen comes back.
 */
final class QuickAZBarChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    QuickAZBarChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.setDirty(true);
        return true;
    }
}
