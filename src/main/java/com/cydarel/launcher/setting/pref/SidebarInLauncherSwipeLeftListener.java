package com.cydarel.launcher.setting.pref;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.cydarel.launcher.LauncherSetting;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class SidebarInLauncherSwipeLeftListener implements Preference.OnPreferenceClickListener {
    final SidebarInLauncherPrefActivity activity;

    private final CheckBoxPreference checkBoxPreference;

    SidebarInLauncherSwipeLeftListener(SidebarInLauncherPrefActivity activity,
                                       CheckBoxPreference checkBoxPreference) {
        this.activity = activity;
        this.checkBoxPreference = checkBoxPreference;
    }

    /**
     * Click listeners run after the checkbox toggles, so isChecked() is the new state, which is
     * broadcast either way. When ticked, confirmCheckBox decides the return value. When unticked,
     * false is returned.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        boolean isChecked;
        Intent intent = new Intent("com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        intent.putExtra("extra_boolean", checkBoxPreference.isChecked());
        activity.sendBroadcast(intent);

        if (checkBoxPreference.isChecked()) {
            SettingsPrefs.applySwipeLeftEnabled(activity);
            isChecked = LauncherSetting.confirmCheckBox(activity, checkBoxPreference);
        } else {
            isChecked = false;
        }
        return isChecked;
    }

}
