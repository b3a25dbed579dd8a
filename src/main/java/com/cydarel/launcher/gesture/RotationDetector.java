package com.cydarel.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers turning: the rotation is the angle, in degrees, of the line from the first
 * finger to the second.
 */
public class RotationDetector {
    private final RotationListener listener;
    private boolean inProgress;
    private float initialRotation;
    private float rotation;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    initialRotation = rotation = angle(event);
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    rotation = angle(event);
                    listener.onRotate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                }
                break;
        }
        return inProgress;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public float getInitialRotation() {
        return initialRotation;
    }

    public float getRotation() {
        return rotation;
    }
}
