package com.cydarel.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * One-finger gestures on the desktop: a fast vertical fling is a swipe up or down, and a double
 * tap; each runs its bound action.
 */
final class WorkspaceGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    WorkspaceGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityY) > 2 * Math.abs(velocityX)) {
            workspace.handleGesture(velocityY < 0 ? 1 : 2);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        workspace.handleGesture(3);
        return true;
    }
}
