package com.cydarel.launcher;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The queue of shortcuts that apps asked to install, kept in the launcher's preferences as
 * "packageName|intent" strings.
 */
final class InstallShortcutReceiver {
    static final String APPS_PENDING_INSTALL = "apps_to_install";

    private InstallShortcutReceiver() {
    }

    /** Drops the queued shortcuts of the packages. */
    static void removeFromInstallQueue(SharedPreferences prefs, ArrayList<String> packageNames) {
        Set<String> queue = new HashSet<String>(prefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<String>()));
        boolean changed = false;
        for (String entry : new ArrayList<String>(queue)) {
            if (packageNames.contains(entry.substring(0, Math.max(entry.indexOf('|'), 0)))) {
                queue.remove(entry);
                changed = true;
            }
        }
        if (changed) {
            prefs.edit().putStringSet(APPS_PENDING_INSTALL, queue).commit();
        }
    }
}
