package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.util.AppUtils;

final class ConfirmDialogCallback extends MaterialDialog.ButtonCallback {
    private final int actionType;
    private final String pkg;
    final Launcher launcher;

    ConfirmDialogCallback(Launcher launcher, int actionType, String pkg){
        this.launcher = launcher;
        this.actionType = actionType;
        this.pkg = pkg;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        if(this.actionType == 1){
            AppUtils.uninstallPackage(this.launcher, this.pkg);
        }
    }
}
