package com.cydarel.launcher;

/**
 * Told when a drag starts and ends.
 */
public interface LauncherItemListener {
    void onDragStart(DragSource source, Object info);

    void onDragEnd();
}
