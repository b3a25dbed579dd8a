package com.cydarel.launcher.gesture;

/**
 * Follows a gesture over a paged view and tells its callback of each change of state.
 */
public final class DragGestureTracker {
    private GestureCallback callback;

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }
}
