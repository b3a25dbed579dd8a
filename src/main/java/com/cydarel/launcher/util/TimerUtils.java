package com.cydarel.launcher.util;

import java.util.Timer;
import java.util.TimerTask;

/** Timers of one pending task each. */
public final class TimerUtils {
    private TimerUtils() {
    }

    /** Cancels the pending task and its timer; either may be null. */
    public static void cancel(Timer timer, TimerTask task) {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
