package com.cydarel.launcher;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the notice that the secure folder needs a lock pattern: it opens the security
 * settings, where the pattern is set.
 */
final class SecureFolderSetupCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;

    SecureFolderSetupCallback(EditModePagedView view) {
        this.view = view;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        view.launcher.startActivitySafely(new Intent().setClassName(view.launcher, Launcher.SECURITY_SETTINGS));
    }
}
