package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

/**
 * The icon layout row: opens the icon and label screen for the drawer.
 */
final class IconLayoutClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    IconLayoutClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, IconAndLabelSet.class)
                .putExtra("isDesktopOrDrawer", "isDrawer"));
        return true;
    }
}
