package com.cydarel.launcher;

/**
 * A drag in progress: what is dragged and the view that shows it.
 */
public class DragObject {
    public Object dragInfo;
    public CellInfo dragView;
    /** Runs when the drop animation ends. */
    public Runnable postAnimationRunnable;
}
