/*
 * Logs the click on its preference, opens the utility page through AppUtils with the context it
 * was built with, and returns false, leaving the click unconsumed.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.preference.Preference;

import com.cydarel.launcher.util.AppUtils;

final class UtilityClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    UtilityClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        AppUtils.openUtilityPage(this.context);
        return false;
    }
}
