package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The transition animation setting: stored, and the drawer follows.
 */
final class TransitionAnimationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    TransitionAnimationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.setDirty(true);
        return true;
    }
}
