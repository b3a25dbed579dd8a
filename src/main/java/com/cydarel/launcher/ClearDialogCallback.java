/*
 * Dialog button callback. When the positive button is pressed, it runs the base handling and then
 * passes its context to LauncherSetting.onClearConfirmed.
 */
package com.cydarel.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class ClearDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    private final Context context;

    ClearDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LauncherSetting.onClearConfirmed(this.context);
    }
}
