package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the notice that the secure folder is on the desktop already: it only closes the notice.
 */
final class SecureFolderExistsCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;

    SecureFolderExistsCallback(EditModePagedView view) {
        this.view = view;
    }
}
