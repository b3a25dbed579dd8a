package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The portrait grid row: opens its columns and rows pickers.
 */
final class GridSizePortraitListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    GridSizePortraitListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showPortraitGridSizeDialog(activity, activity);
        return true;
    }
}
