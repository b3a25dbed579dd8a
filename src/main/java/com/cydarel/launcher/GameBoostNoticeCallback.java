package com.cydarel.launcher;

import com.afollestad.materialdialogs.k;

/**
 * The button of the notice that the game boost is set up already: it only closes the notice.
 */
final class GameBoostNoticeCallback extends k {
    final EditModePagedView view;

    GameBoostNoticeCallback(EditModePagedView view) {
        this.view = view;
    }
}
