package com.cydarel.launcher.theme;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/**
 * The icon theme's confirm dialog: OK applies it, Cancel leaves.
 */
final class ThemeApplyDialogCallback extends k {
    final IconThemeApplyActivity activity;

    ThemeApplyDialogCallback(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f dialog) {
        super.a(dialog);
        activity.startApply();
    }

    @Override
    public void b(f dialog) {
        super.b(dialog);
        activity.finish();
    }
}
