package com.cydarel.launcher.util;

import android.widget.Toast;

import com.cydarel.R;
import com.cydarel.launcher.Launcher;

/**
 * The locked desktop.
 */
public final class LockUtils {
    private LockUtils() {
    }

    /** Says that the desktop is locked, so its items cannot be moved. */
    public static void showLockedHint(Launcher launcher, Object target) {
        Toast.makeText(launcher, R.string.desktop_locked_hint, Toast.LENGTH_SHORT).show();
    }
}
