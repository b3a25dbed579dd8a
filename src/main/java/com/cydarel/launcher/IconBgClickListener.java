/*
 * Opens the icon background transparency dialog, passing the activity both as owner and as
 * context; returning true marks the click handled.
 */
package com.cydarel.launcher;

import android.preference.Preference;

/**
 * The icon background row: opens its transparency slider.
 */
final class IconBgClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconBgClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showIconBgTransparencyDialog(activity, activity);
        return true;
    }
}
