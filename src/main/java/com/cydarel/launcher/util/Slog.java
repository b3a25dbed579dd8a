package com.cydarel.launcher.util;

import android.util.Log;

/**
 * The launcher's log lines.
 */
public final class Slog {
    private Slog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
