package com.cydarel.launcher;

import android.view.View;

/**
 * Where a drag starts: told how it ended.
 */
public interface DragSource {
    /**
     * The drag ended on target (null when none took it); onWorkspace tells that the target was
     * the desktop.
     */
    void onDropCompleted(View target, DragObject dragObject, boolean success, boolean onWorkspace);

    void onFlingToDeleteCompleted();
}
