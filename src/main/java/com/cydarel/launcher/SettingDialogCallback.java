/*
 * Dialog callback that, after the base positive handling, hands the request code chosen at
 * construction to LauncherSetting.onConfirmDialog, passing the setting for both of its first two
 * parameters.
 */
package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class SettingDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final LauncherSetting setting;
    private final int request;

    SettingDialogCallback(LauncherSetting setting, int request) {
        this.setting = setting;
        this.request = request;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LauncherSetting.onConfirmDialog(this.setting, this.setting, this.request);
    }
}
