package com.cydarel.cleanupwidget;

import java.util.Locale;

/** Texts of the clean-up views. */
public final class CleanupWidgetHelper {
    private CleanupWidgetHelper() {
    }

    /** A size in bytes as megabytes, or gigabytes with one decimal from 1 GB on. */
    public static String formatSize(long bytes) {
        long mb = bytes >> 20;
        if (mb < 1024) {
            return mb + " MB";
        }
        return String.format(Locale.US, "%.1f GB", mb / 1024f);
    }
}
