/*
 * Button callback for the icon theme's confirm dialog. A positive click hands off to the
 * activity's startApply, and a negative click finishes the activity.
 */
package com.cydarel.launcher.theme;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The icon theme's confirm dialog: OK applies it, Cancel leaves.
 */
final class ThemeApplyDialogCallback extends MaterialDialog.ButtonCallback {
    final IconThemeApplyActivity activity;

    ThemeApplyDialogCallback(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The parent callback runs first, then the apply starts.
        activity.startApply();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        activity.finish();
    }
}
