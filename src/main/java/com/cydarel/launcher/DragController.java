package com.cydarel.launcher;

/**
 * Runs the drags of items between the launcher's views.
 */
public class DragController {
    final Launcher launcher;

    DragController(Launcher launcher) {
        this.launcher = launcher;
    }
}
