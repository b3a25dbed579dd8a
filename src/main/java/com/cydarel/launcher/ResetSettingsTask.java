/*
 * Runnable that resets the launcher settings and afterwards clears the first-run flag, so the flag
 * is written only once the reset call returns.
 */
package com.cydarel.launcher;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class ResetSettingsTask implements Runnable {
    final LauncherSetting setting;

    ResetSettingsTask(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void run() {
        LauncherSetting.resetSettings(this.setting);
        SettingsPrefs.setFirstRunFlag(this.setting, Boolean.valueOf(false));
    }
}
