/*
 * Dialog callback that starts the lock-pattern chooser with its stored context when the positive
 * button is pressed, after the base handling runs.
 */
package com.cydarel.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.locker.ChooseLockPattern;

final class LockPatternDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    private final Context context;
    private final int requestCode = 101;

    LockPatternDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // requestCode is fixed at 101, so every positive press takes the first case.
        switch (this.requestCode) {
            case 101:
                ChooseLockPattern.start(this.context);
                return;
            default:
                return;
        }
    }
}
