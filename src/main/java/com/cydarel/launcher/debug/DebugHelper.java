package com.cydarel.launcher.debug;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The debug log that the user may turn on to help with a report: lines go to a file in the app's
 * external files folder (its internal one when there is none).
 */
public final class DebugHelper {
    private static Writer sWriter;

    private DebugHelper() {
    }

    public static synchronized boolean isLogging() {
        return sWriter != null;
    }

    public static synchronized void startLogging(Context context) throws IOException {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "debug_log.txt");
        sWriter = new FileWriter(file, true);
    }
}
