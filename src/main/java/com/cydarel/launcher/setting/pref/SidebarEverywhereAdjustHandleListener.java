/*
 * Opens a drag-handle window when the adjust row is clicked. The window is stored on the activity,
 * whose configuration handler lays it out again.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.sidebar.ui.DragHandleWindow;

final class SidebarEverywhereAdjustHandleListener implements Preference.OnPreferenceClickListener {

    final SidebarEverywherePrefActivity activity;

    SidebarEverywhereAdjustHandleListener(SidebarEverywherePrefActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);

        activity.dragHandle = new DragHandleWindow(activity);
        activity.dragHandle.show();
        // Returning false lets the click carry on to the activity's tree-click handling.
        return false;
    }
}
