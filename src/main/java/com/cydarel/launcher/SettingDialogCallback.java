package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;

final class SettingDialogCallback extends com.afollestad.materialdialogs.k {
    final LauncherSetting setting;
    private final int request;

    SettingDialogCallback(LauncherSetting setting, int request) {
        this.setting = setting;
        this.request = request;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        // After the base handling, forwards the request code fixed at construction, passing the
        // setting twice.
        LauncherSetting.onConfirmDialog(this.setting, this.setting, this.request);
    }
}
