package com.cydarel.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The system's list of enabled accessibility services.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** The service, given as package/class, is switched on in the system's settings. */
    public static boolean isServiceEnabled(Context context, String flattenedComponent) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String service : splitter) {
            if (service.equalsIgnoreCase(flattenedComponent)) {
                return true;
            }
        }
        return false;
    }
}
