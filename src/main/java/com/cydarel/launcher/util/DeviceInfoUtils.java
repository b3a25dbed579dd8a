/*
 * Builds a block of lines giving the device's maker and model, its Android release and API level,
 * this app's version, the screen and the locale, set off by two blank lines and a rule.
 */
package com.cydarel.launcher.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device facts a support message carries.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 screen at 420 dpi gives "Screen: 1080x1920 420dpi".
        return "\n\n---\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + "\nApp: " + AppUtils.getVersionName(context) + " (" + AppUtils.getVersionCode(context) + ")"
                + "\nScreen: " + metrics.widthPixels + "x" + metrics.heightPixels + " " + metrics.densityDpi + "dpi"
                + "\nLanguage: " + Locale.getDefault();
    }
}
