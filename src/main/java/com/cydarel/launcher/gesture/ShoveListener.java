package com.cydarel.launcher.gesture;

/**
 * Told of a two-finger shove: its start, each move and its end.
 */
public abstract class ShoveListener {
    public boolean onShoveBegin(ShoveDetector detector) {
        return true;
    }

    public abstract boolean onShove();

    public void onShoveEnd(ShoveDetector detector) {
    }
}
