/*
 * Opens DrawerPrefActivity from the settings screen and hands it the setting's workspace height.
 * Unlike the screen listeners, it logs nothing.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

final class DrawerPrefClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    DrawerPrefClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intentDrawerPreAct = new Intent(this.setting.getApplicationContext(), DrawerPrefActivity.class);
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK alone.
        intentDrawerPreAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentDrawerPreAct.putExtra("extra_workspace_height", this.setting.workspaceHeight);
        this.setting.startActivity(intentDrawerPreAct);
        // False keeps the click unconsumed.
        return false;
    }
}
