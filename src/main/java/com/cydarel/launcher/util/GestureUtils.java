package com.cydarel.launcher.util;

import com.cydarel.launcher.Launcher;

/**
 * Gestures over the launcher's paged views.
 */
public final class GestureUtils {
    private GestureUtils() {
    }

    /** A swipe up over the pages runs the action bound to the desktop's swipe up. */
    public static void performGestureAction(Launcher launcher) {
        launcher.runGestureAction(1);
    }
}
