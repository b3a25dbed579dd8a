package com.cydarel.launcher;

/**
 * A drag in progress: what is dragged, from where, and the view that shows it.
 */
public class DragObject {
    /** Where the drag is, in the drag layer, and where the finger holds the drag view. */
    public int x;
    public int y;
    public int xOffset;
    public int yOffset;
    public Object dragInfo;
    public DragSource dragSource;
    public CellInfo dragView;
    /** Runs when the drop animation ends. */
    public Runnable postAnimationRunnable;
    /** The drop is done; the target only looks. */
    public boolean dragComplete;
    /** The drag is over the target it was last told of. */
    public boolean isInside;
    /** The target took care of the item. */
    public boolean isHandled = true;
    /** The drag view stays until the target's own animation removes it. */
    public boolean deferDragViewCleanupPostAnimation;
    public boolean cancelled;
}
