package com.cydarel.launcher;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The rows of the settings screen; LauncherSetting gives them their listeners.
 */
public class SettingFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.launcher_setting);
    }
}
