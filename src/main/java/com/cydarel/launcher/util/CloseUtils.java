package com.cydarel.launcher.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams whose close may fail, or that were never opened.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing is left to do with a stream that cannot close.
            }
        }
    }
}
