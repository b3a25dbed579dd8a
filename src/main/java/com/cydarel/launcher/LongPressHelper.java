/*
 * Posts this runnable on the view so it fires after the system long-press timeout.
 * postCheckForLongPress first cancels any earlier post. run fires performLongClick only while the
 * press is still pending and the view is attached and has window focus.
 */
package com.cydarel.launcher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs the view's long click when a press lasts the long-press timeout.
 */
final class LongPressHelper implements Runnable {
    private final View view;
    private boolean pending;

    LongPressHelper(View view) {
        this.view = view;
    }

    void postCheckForLongPress() {
        cancelLongPress();
        pending = true;
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    void cancelLongPress() {
        pending = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (pending && view.getParent() != null && view.hasWindowFocus()) {
            pending = false;
            view.performLongClick();
        }
    }
}
