package com.cydarel.launcher;

import android.graphics.Rect;

/**
 * A view that takes dragged items. Coordinates are the drag layer's.
 */
public interface DropTarget {
    boolean isDropEnabled();

    void onDragEnter(DragObject dragObject);

    void onDragOver(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    /** True when the target takes the item; onDrop then follows. */
    boolean acceptDrop(DragObject dragObject);

    void onDrop(DragObject dragObject);

    /** The target's bounds in the drag layer. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
