package com.cydarel.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers from the moment the second one touches until one lifts: a measure of the
 * two (measure) at the start and as they move, with the listener told of the start, each move and
 * the end.
 */
abstract class TwoFingerDetector {
    private boolean inProgress;
    float initialValue;
    float value;

    abstract float measure(MotionEvent event);

    abstract boolean onBegin();

    abstract void onMove();

    abstract void onEnd();

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    initialValue = value = measure(event);
                    inProgress = onBegin();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    value = measure(event);
                    onMove();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    onEnd();
                }
                break;
        }
        return inProgress;
    }
}
