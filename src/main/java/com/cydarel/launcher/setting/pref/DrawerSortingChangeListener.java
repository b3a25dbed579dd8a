package com.cydarel.launcher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.cydarel.launcher.util.DrawerLayoutStyle;

/**
 * Handles a change of the drawer sorting value and shows the new value's display name as the
 * summary.
 */
final class DrawerSortingChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    DrawerSortingChangeListener(final DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        final String message = "newValue = " + o;
        int oldValue = com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getDrawerSortingMode(this.activity.getApplicationContext());
        final String newValue = (String)o;
        TextUtils.equals(newValue, "Zoom");

        com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.setDrawerSortingMode(this.activity, oldValue);
        // The summary comes from the new string value, not from the stored mode.
        preference.setSummary(DrawerLayoutStyle.getTransitionSummary(activity,newValue));
        // Returning true lets the preference save the new string value itself.
        return true;
    }
}
