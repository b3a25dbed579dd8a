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
    private static File sFile;

    private DebugHelper() {
    }

    public static synchronized boolean isDebugEnabled() {
        return sWriter != null;
    }

    /** Opens the log file for appending; a file that cannot be opened leaves logging off. */
    public static synchronized void enableDebug(Context context) {
        File file = new File(getLogDir(context), "debug_log.txt");
        try {
            sWriter = new FileWriter(file, true);
            sFile = file;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The log file in use, null while logging is off. */
    public static synchronized String getDebugLogPath() {
        return sFile == null ? null : sFile.getPath();
    }

    /** Appends a line while logging is on. */
    public static synchronized void log(String line) {
        if (sWriter != null) {
            try {
                sWriter.write(line + "\n");
                sWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File[] getLogFiles(Context context) {
        File[] files = getLogDir(context).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Removes a log file; the one in use is emptied and logging goes on into it. */
    public static synchronized void delete(File file) {
        if (file.equals(sFile)) {
            try {
                sWriter.close();
                sWriter = new FileWriter(file, false);
            } catch (IOException e) {
                sWriter = null;
                sFile = null;
            }
        } else {
            file.delete();
        }
    }

    private static File getLogDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File logDir = new File(dir, "debug");
        logDir.mkdirs();
        return logDir;
    }
}
