package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.util.DrawerLayoutStyle;

/**
 * The slide orientation setting: its summary names the new orientation.
 */
final class SlideOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    SlideOrientationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(DrawerLayoutStyle.getSummary(activity, String.valueOf(newValue)));
        LauncherSetting.setDirty(true);
        return true;
    }
}
