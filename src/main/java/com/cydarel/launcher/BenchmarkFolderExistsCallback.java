package com.cydarel.launcher;

import com.afollestad.materialdialogs.k;

/**
 * The button of the notice that the benchmark folder is on the desktop already: it only closes the notice.
 */
final class BenchmarkFolderExistsCallback extends k {
    final EditModePagedView view;

    BenchmarkFolderExistsCallback(EditModePagedView view) {
        this.view = view;
    }
}
