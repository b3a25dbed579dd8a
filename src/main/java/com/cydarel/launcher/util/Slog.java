package com.cydarel.launcher.util;

import android.util.Log;

import com.cydarel.launcher.debug.DebugHelper;

/**
 * A log line for logcat, and for the debug log while the user has it on.
 */
public final class Slog {
    private Slog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
        DebugHelper.log(tag + ": " + message);
    }
}
