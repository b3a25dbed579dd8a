package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/** 对话框按钮回调 */
final class ExitDialogCallback extends MaterialDialog.ButtonCallback {
    final Launcher launcher;

    ExitDialogCallback(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        this.launcher.openSettings();
    }
}
