package com.cydarel.loscreenshot.view;

/** Hears the drawing's history: how many strokes show (historyPos) of how many drawn. */
public interface OnHistoryChangeListener {
    void onHistoryChanged(int historyPos, int historySize);
}
