package com.cydarel.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing is left to do with a stream that does not close.
            }
        }
    }
}
