package com.cydarel.launcher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.cydarel.launcher.util.DrawerLayoutStyle;

/**
 * Handles a change of the drawer's transition animation: the drawer sorting mode is written back as
 * it is, and the new value's display name shows as the summary.
 */
final class TransitionSummaryChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    TransitionSummaryChangeListener(final DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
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
