package com.cydarel.launcher.gesture;

/**
 * Told when the gesture a tracker follows changes state.
 */
public interface GestureCallback {
    void onGestureStateChanged(int state);
}
