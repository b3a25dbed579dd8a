package com.cydarel.launcher.setting.pref;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SidebarInLauncherSwipeLeftListener implements Preference.OnPreferenceClickListener {
    final SidebarInLauncherPrefActivity activity;

    private final CheckBoxPreference preference;

    SidebarInLauncherSwipeLeftListener(SidebarInLauncherPrefActivity activity,
                                       CheckBoxPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    /**
     * Click listeners run after the checkbox toggles, so isChecked() is the new state, which is
     * broadcast either way. When ticked, confirmSwipeLeft decides the return value. When unticked,
     * false is returned.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference1) {
        LauncherSetting.logPreferenceClick(preference1);
        boolean isChecked;
        Intent intent = new Intent("com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        intent.putExtra("extra_boolean", preference.isChecked());
        activity.sendBroadcast(intent);

        if (preference.isChecked()) {
            SettingsPrefs.applySwipeLeftEnabled(activity);
            isChecked = LauncherSetting.confirmCheckBox(activity, preference);
        } else {
            isChecked = false;
        }
        return isChecked;
    }

}
