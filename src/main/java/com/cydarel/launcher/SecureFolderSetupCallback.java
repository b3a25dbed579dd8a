package com.cydarel.launcher;

import android.content.Intent;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

/**
 * The button of the notice that the secure folder needs a lock pattern: it opens the security
 * settings, where the pattern is set.
 */
final class SecureFolderSetupCallback extends k {
    final EditModePagedView view;

    SecureFolderSetupCallback(EditModePagedView view) {
        this.view = view;
    }

    @Override
    public void a(f dialog) {
        view.launcher.startActivitySafely(new Intent().setClassName(view.launcher, Launcher.SECURITY_SETTINGS));
    }
}
