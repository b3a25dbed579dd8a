/*
 * Stores a new drag-handle opacity from the seek bar, and unticks the transparent checkbox
 * whenever the new value is nonzero.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SidebarEverywhereOpacityListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefActivity activity;

    SidebarEverywhereOpacityListener(SidebarEverywherePrefActivity activity){
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // newValue arrives as a string, is parsed as a float and is truncated toward zero; for
        // example, "42.9" is stored as 42.
        int opacity = (int) Float.parseFloat(((String)newValue));
        SettingsPrefs.setSidebarOpacity(activity, opacity);

        // A value of zero leaves the checkbox as it is, and the null check covers a layout that
        // has no such row.
        if(opacity!=0 && (activity.transparentPref!=null)){
            activity.transparentPref.setChecked(false);
        }
        return true;
    }
}
