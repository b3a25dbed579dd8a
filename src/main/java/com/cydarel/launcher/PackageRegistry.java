package com.cydarel.launcher;

import com.cydarel.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/**
 * When each package was last installed or updated while the launcher ran.
 */
final class PackageRegistry {
    private final HashMap<String, Long> updateTimes = new HashMap<String, Long>();

    synchronized void updatePackage(String packageName, UserHandleCompat user) {
        updateTimes.put(packageName, System.currentTimeMillis());
    }

    synchronized void removePackage(String packageName, UserHandleCompat user) {
        updateTimes.remove(packageName);
    }

    /** 0 when the package did not change since the launcher started. */
    synchronized long getUpdateTime(String packageName) {
        Long time = updateTimes.get(packageName);
        return time == null ? 0 : time;
    }
}
