/*
 * Handles a change of the sidebar toggle. It compares the requested boolean with
 * dragHandleEnablePref's current check state. LauncherSetting.setDragHandleEnabled is logged and
 * called only when the two differ.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

final class SidebarToggleChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarToggleChangeListener(final SidebarInlauncherAndEverywherePrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        // The new value is unboxed from a Boolean. For example, true while dragHandleEnablePref is
        // unticked enables the drag handle, and true while it is ticked does nothing.
        if (((Boolean) o).booleanValue()) {
            if (!this.activity.dragHandleEnablePref.isChecked()) {
                LauncherSetting.logPreferenceClick(preference);
                LauncherSetting.setDragHandleEnabled(this.activity, true);
            }
        } else if (this.activity.dragHandleEnablePref.isChecked()) {
            LauncherSetting.logPreferenceClick(preference);
            LauncherSetting.setDragHandleEnabled(this.activity, false);
        }
        // Always accepts, so the value is persisted even when no call was made.
        return true;
    }
}
