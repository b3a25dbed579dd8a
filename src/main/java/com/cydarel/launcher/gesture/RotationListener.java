package com.cydarel.launcher.gesture;

/**
 * Told of a two-finger rotation: its start, each move and its end.
 */
public abstract class RotationListener {
    public boolean onRotateBegin(RotationDetector detector) {
        return true;
    }

    public abstract boolean onRotate();

    public void onRotateEnd(RotationDetector detector) {
    }
}
