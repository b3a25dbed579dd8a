/*
 * Keeps the drag handle's enabled state in step with the sidebar switch, acting only when the
 * requested value differs from the switch's current state.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;

final class SidebarEverywhereEnableListener
        implements Preference.OnPreferenceChangeListener {

    final SidebarEverywherePrefActivity activity;
    SidebarEverywhereEnableListener(SidebarEverywherePrefActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // This runs before the switch stores newValue, so isChecked() still returns the old state.
        // For example, going from off to on calls setDragHandleEnabled(true) once, while the same
        // value arriving again does nothing.
        if ((Boolean)newValue){
            if(!activity.dragHandleEnablePref.isChecked()) {
                LauncherSetting.logPreferenceClick(preference);
                LauncherSetting.setDragHandleEnabled(activity, true);
            }
        }else{
            if(activity.dragHandleEnablePref.isChecked()) {
                LauncherSetting.logPreferenceClick(preference);
                LauncherSetting.setDragHandleEnabled(activity, false);
            }
        }
        // Returning true lets the switch save the new value.
        return true;
    }

}
