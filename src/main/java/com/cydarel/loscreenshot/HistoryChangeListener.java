/*
 * On every history change, the color and stroke panels are hidden. The toolbar is shown only while
 * the history has entries; redo is enabled unless the position is at the end, and undo is enabled
 * unless it is at the start.
 */
package com.cydarel.loscreenshot;

import android.view.View;

import com.cydarel.loscreenshot.view.OnHistoryChangeListener;

final class HistoryChangeListener implements OnHistoryChangeListener {
    final ScreenShotShow activity;

    HistoryChangeListener(ScreenShotShow screenShotShow) {
        activity = screenShotShow;
    }

    @Override
    public final void onHistoryChanged(int historyPos, int historySize) {
        activity.colorPenLayout.setVisibility(View.GONE);
        activity.strokeWidthLayout.setVisibility(View.GONE);
        if (historySize > 0) {
            activity.toolbarLayout.setVisibility(View.VISIBLE);
            // Example: with size 3 and position 3, redo is off and undo is on; with position 0,
            // undo is off and redo is on. With size 0 the whole toolbar is hidden.
            if (historySize == historyPos) {
                activity.redoButton.setEnabled(false);
            } else {
                activity.redoButton.setEnabled(true);
            }
            if (historyPos > 0) {
                activity.undoButton.setEnabled(true);
            } else {
                activity.undoButton.setEnabled(false);
            }
        } else {
            activity.toolbarLayout.setVisibility(View.GONE);
        }
    }

}
