package com.cydarel.launcher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/** 对话框按钮回调 */
final class ExitDialogCallback extends k {
    final Launcher launcher;

    ExitDialogCallback(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        this.launcher.openSettings();
    }
}
