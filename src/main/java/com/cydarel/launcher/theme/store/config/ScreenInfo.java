/*
 * Holds the device's display metrics and total memory in static fields, filled by
 * loadDisplayMetrics from a Context so other code can read them without one; until that call the
 * numbers are zero and totalMemory is null.
 */
package com.cydarel.launcher.theme.store.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public final class ScreenInfo {
    public static float density;
    public static int densityDpi;
    public static int widthPixels;
    public static int heightPixels;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;
    public static Long totalMemory;
    public static void loadDisplayMetrics(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        density = metric.density;
        densityDpi = metric.densityDpi;
        heightPixels = metric.heightPixels;
        widthPixels = metric.widthPixels;
        scaledDensity = metric.scaledDensity;
        xdpi = metric.xdpi;
        ydpi = metric.ydpi;
        totalMemory = readTotalMemory();
    }
    // Parses the kB value from the first line of /proc/meminfo
    @SuppressLint("UseValueOf")
	private static Long readTotalMemory() {
        String result = null;
        Long totalMemory = null;
        BufferedReader reader = null;
        try {
            // Reads only the first line, through a small 8-character buffer.
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            String firstLine = reader.readLine();
            if (firstLine != null) {
                result = firstLine;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For a first line "MemTotal:  3925556 kB" this keeps the text between the colon and the
        // first "k", giving "3925556", so totalMemory holds kilobytes.
        result = result.substring(result.indexOf(":") + 1, result.indexOf("k")).trim();
        totalMemory = new Long(result);
        return totalMemory;
    }
}
