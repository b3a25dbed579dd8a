package com.cydarel.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The button of the notice that the game boost is set up already: it only closes the notice.
 */
final class GameBoostNoticeCallback extends MaterialDialog.ButtonCallback {
    final EditModePagedView view;

    GameBoostNoticeCallback(EditModePagedView view) {
        this.view = view;
    }
}
