/*
 * Handles a click by logging it, then creating and showing a drag handle window. The window is
 * kept in the activity's dragHandle field.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

final class SidebarDialogClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarDialogClickListener(final SidebarInlauncherAndEverywherePrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        com.cydarel.launcher.LauncherSetting.logPreferenceClick(preference);
        // Every click builds a new window and overwrites the activity's reference with it.
        this.activity.dragHandle = new com.cydarel.sidebar.ui.DragHandleWindow(this.activity);
        this.activity.dragHandle.show();
        // False keeps the framework's default click handling.
        return false;
    }
}
