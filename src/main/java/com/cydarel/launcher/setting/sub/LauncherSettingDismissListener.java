/*
 * Clears LauncherSetting's dialog-showing flag when the dialog closes, so code checking that flag
 * sees no dialog open.
 */
package com.cydarel.launcher.setting.sub;

import android.content.DialogInterface;

import com.cydarel.launcher.LauncherSetting;

final class LauncherSettingDismissListener implements DialogInterface.OnDismissListener {

    final IconListPreference preference;

    LauncherSettingDismissListener(IconListPreference iconListPreference) {
        this.preference = iconListPreference;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LauncherSetting.setDialogShowing(false);
    }
}
