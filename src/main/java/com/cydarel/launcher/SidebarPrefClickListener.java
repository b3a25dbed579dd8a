/*
 * Logs the click and opens the sidebar preference activity from the settings screen.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

import com.cydarel.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;

final class SidebarPrefClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SidebarPrefClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        Intent prefIntent = new Intent(this.setting.getApplicationContext(), SidebarInlauncherAndEverywherePrefActivity.class);
        // The activity is started from the application context, which is not an Activity, so
        // Android requires the new-task flag here.
        prefIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.setting.getApplicationContext().startActivity(prefIntent);
        // False leaves the click unconsumed.
        return false;
    }
}
