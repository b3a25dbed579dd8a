package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the notice that the benchmark folder is on the desktop already: it only closes the notice.
 */
final class BenchmarkFolderExistsCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;

    BenchmarkFolderExistsCallback(EditModePagedView view) {
        this.view = view;
    }
}
