package com.cydarel.launcher.util;

import java.io.Closeable;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        CloseUtils.closeQuietly(closeable);
    }
}
