package com.cydarel.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service through which the launcher sees notifications as they are posted. The
 * user switches it on in the system's settings; the launcher can switch it off.
 */
public class NotificationAccessibilityService extends AccessibilityService {
    private static NotificationAccessibilityService sRunning;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sRunning = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only notification events are delivered (see the service's configuration); the badge
        // part of the launcher reads them.
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        sRunning = null;
        super.onDestroy();
    }

    /** Switches the running service off; before Android 7 only the user can. */
    public static void disable(Context context) {
        if (sRunning != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sRunning.disableSelf();
        }
    }
}
