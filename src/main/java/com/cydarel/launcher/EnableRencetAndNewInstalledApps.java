/*
 * Activity with one checkbox showing whether recent and newly installed apps are enabled, filled
 * in from SettingsPrefs, with clicks handled by an EnableRecentAppsClickListener that holds this
 * activity.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

public class EnableRencetAndNewInstalledApps extends Activity{

    CheckBox recentAppsCheckBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_new_installed_recentapps);

        recentAppsCheckBox = (CheckBox)findViewById(R.id.enable_recent_apps);


        recentAppsCheckBox.setChecked(SettingsPrefs.isRecentAndNewAppsEnabled(getApplicationContext()));
        recentAppsCheckBox.setOnClickListener(new EnableRecentAppsClickListener(EnableRencetAndNewInstalledApps.this));
    }
}
