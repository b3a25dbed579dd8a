package com.cydarel.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Frees memory by ending the background processes of other apps, and tells how much memory the
 * device has.
 */
public final class MemoryManager {
    private static long totalMemory;

    private MemoryManager() {
    }

    /**
     * Ends the processes of the other apps that the user does not see (foreground and visible
     * ones stay), then reads the device's memory again.
     */
    public static void update(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        totalMemory = memoryInfo(am).totalMem;
    }

    /** The device's memory in bytes, as the last update read it (read now before the first). */
    public static long getTotalMemory() {
        if (totalMemory == 0) {
            Context context = com.cydarel.launcher.LauncherApplication.getAppContext();
            totalMemory = memoryInfo((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).totalMem;
        }
        return totalMemory;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
