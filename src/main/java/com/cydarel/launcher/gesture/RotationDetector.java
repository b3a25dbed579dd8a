package com.cydarel.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers turning: the rotation is the angle, in degrees, of the line from the first
 * finger to the second.
 */
public class RotationDetector extends TwoFingerDetector {
    private final RotationListener listener;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    @Override
    float measure(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    boolean onBegin() {
        return listener.onRotateBegin(this);
    }

    @Override
    void onMove() {
        listener.onRotate();
    }

    @Override
    void onEnd() {
        listener.onRotateEnd(this);
    }

    public float getInitialRotation() {
        return initialValue;
    }

    public float getRotation() {
        return value;
    }
}
