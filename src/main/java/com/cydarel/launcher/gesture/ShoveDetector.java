package com.cydarel.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers moving up or down together: the shove is the mean height of the two
 * fingers, in pixels.
 */
public class ShoveDetector extends TwoFingerDetector {
    private final ShoveListener listener;

    public ShoveDetector(ShoveListener listener) {
        this.listener = listener;
    }

    @Override
    float measure(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    @Override
    boolean onBegin() {
        return listener.onShoveBegin(this);
    }

    @Override
    void onMove() {
        listener.onShove();
    }

    @Override
    void onEnd() {
        listener.onShoveEnd(this);
    }

    public float getInitialShove() {
        return initialValue;
    }

    public float getShove() {
        return value;
    }
}
