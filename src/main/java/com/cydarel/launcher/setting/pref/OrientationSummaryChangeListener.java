/*
 * Handles a change of the drawer's orientation setting. The summary text comes from
 * DrawerLayoutStyle.getSummary, with the activity as context.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.util.DrawerLayoutStyle;

/**
 * Shows the summary for the chosen slide orientation and always accepts it.
 */
final class OrientationSummaryChangeListener implements
        Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    OrientationSummaryChangeListener(
            final DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        LauncherSetting.logPreferenceChange(preference, o);
        // The value is cast to String, so any other value type fails here with ClassCastException.
        final String newValue = (String)o;
        preference.setSummary(DrawerLayoutStyle.getSummary(activity,newValue));
        // Accepting lets the framework persist the value after the listener returns, and the
        // summary is already updated by then.
        return true;
    }
}
