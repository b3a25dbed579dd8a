/*
 * Button callback for the dialog shown when debug logging is enabled. Its positive handler only
 * defers to the base MaterialDialog.ButtonCallback.
 */
package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

// debug log dialog callback
final class DebugLogDialogCallback extends MaterialDialog.ButtonCallback {
    @Override
    public final void onPositive(final MaterialDialog dialog) {
        super.onPositive(dialog);
    }

    DebugLogDialogCallback(final DebugLogChangeListener changeListener) {
        super();
        parent = changeListener;
    }

    private final DebugLogChangeListener parent;
}
