/*
 * Handles a click on the swipe-left sidebar checkbox. Every click broadcasts the box's new state.
 * When the box is ticked, the swipe-left setting is applied and LauncherSetting.confirmCheckBox
 * decides whether the click is consumed.
 */
package com.cydarel.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SidebarSwipeLeftClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;
    private final CheckBoxPreference checkBoxPreference;

    SidebarSwipeLeftClickListener(final SidebarInlauncherAndEverywherePrefActivity activity, final CheckBoxPreference checkBoxPreference) {
        this.activity = activity;
        this.checkBoxPreference = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        com.cydarel.launcher.LauncherSetting.logPreferenceClick(preference);
        // The broadcast goes out on every click, ticked or not, and carries the checked state
        // under extra_boolean.
        final Intent intent = new Intent("com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        intent.putExtra("extra_boolean", this.checkBoxPreference.isChecked());
        this.activity.sendBroadcast(intent);
        // If the box is unticked this stays false, so the framework goes on with its own click
        // handling.
        boolean enableGoogleNowSidebar = false;
        if (this.checkBoxPreference.isChecked()) {
            // This runs before the confirmation, so the setting is applied whatever
            // confirmCheckBox returns.
            com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.applySwipeLeftEnabled(this.activity);
            enableGoogleNowSidebar = com.cydarel.launcher.LauncherSetting.confirmCheckBox(this.activity, this.checkBoxPreference);
        }
        // Here the result of confirmCheckBox decides whether the click counts as handled.
        return enableGoogleNowSidebar;
    }
}
