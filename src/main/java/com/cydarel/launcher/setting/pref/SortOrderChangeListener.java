package com.cydarel.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cydarel.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.cydarel.launcher.LauncherSetting;

/**
 * Tracks the drawer sort mode, opens the custom order screen for mode 3, and enables the sort option
 * only for mode 0.
 */
final class SortOrderChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    SortOrderChangeListener(final DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // The value must be an integer string; anything else throws NumberFormatException.
        final int mode = Integer.parseInt((String)newValue);
        // Mode 3 opens the custom order screen before it is accepted.
        if(mode == 3) {
            DraggableGridViewPagerTestActivity.launchForResult(this.activity);
            // reject the change unless the mode has been switched to 3 meanwhile
            if(this.activity.sortOrder != 3) {
                return false;
            }

        }

        this.activity.sortOrder = mode;
        CheckBoxPreference checkBoxPreference = this.activity.quickAZBarPref;
        boolean enabled;
        // The sort option checkbox is enabled only for mode 0 and disabled for every other mode.
        if(this.activity.sortOrder == 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        checkBoxPreference.setEnabled(enabled);
        return true;
    }
}
