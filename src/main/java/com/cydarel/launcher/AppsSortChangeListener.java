package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.draggablegridviewpager.DraggableGridViewPagerTestActivity;

/**
 * The sort setting: the A-Z ruler only goes with sorting by name; the custom order (3) opens its screen.
 */
final class AppsSortChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    AppsSortChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if ("3".equals(newValue)) {
            // The custom order is arranged first; its result (301) stores the mode.
            DraggableGridViewPagerTestActivity.launchForResult(activity);
            return false;
        }
        if (activity.quickAZBarPref != null) {
            activity.quickAZBarPref.setEnabled("0".equals(newValue));
        }
        LauncherSetting.setDirty(true);
        return true;
    }
}
