/*
 * Turns a pinch into a workspace gesture by comparing the distance between the fingers at the
 * start and end of the scale. The workspace stays in the multi-gesture touch state in between and
 * returns to rest afterwards.
 */
package com.cydarel.launcher;

import android.view.ScaleGestureDetector;

final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private float startSpan;
    private float endSpan;
    final Workspace workspace;

    ZoomGestureListener(Workspace workspace) {
        super();
        this.workspace = workspace;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        workspace.touchState = PagedView.TOUCH_STATE_MULTI_GESTURE;
        startSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        workspace.touchState = PagedView.TOUCH_STATE_REST;
        endSpan = detector.getCurrentSpan();
        String message = (new StringBuilder())
                .append("mpre=").append(startSpan).append("//mcur=").append(endSpan)
                .toString();
        // The span must change by more than 200 pixels. For example, spreading from 300 to 600
        // gives gesture 6, pinching from 600 to 300 gives gesture 5, and smaller changes do
        // nothing.
        if (endSpan - startSpan > 200F)
            workspace.handleGesture(6);
        else if (startSpan - endSpan > 200F)
            workspace.handleGesture(5);
        super.onScaleEnd(detector);
    }
}
