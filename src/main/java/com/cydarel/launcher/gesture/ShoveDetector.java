package com.cydarel.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers moving up or down together: the shove is the mean height of the two
 * fingers, in pixels.
 */
public class ShoveDetector {
    private final ShoveListener listener;
    private boolean inProgress;
    private float initialShove;
    private float shove;

    public ShoveDetector(ShoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    initialShove = shove = meanY(event);
                    inProgress = listener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    shove = meanY(event);
                    listener.onShove();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onShoveEnd(this);
                }
                break;
        }
        return inProgress;
    }

    private static float meanY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    public float getInitialShove() {
        return initialShove;
    }

    public float getShove() {
        return shove;
    }
}
