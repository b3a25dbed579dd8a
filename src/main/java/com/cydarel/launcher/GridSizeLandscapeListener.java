package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The landscape grid row: opens its columns and rows pickers.
 */
final class GridSizeLandscapeListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    GridSizeLandscapeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showLandscapeGridSizeDialog(activity, activity);
        return true;
    }
}
