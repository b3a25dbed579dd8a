package com.cydarel.slidingmenu;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The screen brightness, 0 to 255, that the touch assistant's slider sets: the system's setting
 * (when the app may write it) and the window's at once.
 */
public final class BrightnessHelper {
    private BrightnessHelper() {
    }

    /** The slider moved: the system setting takes the value, and the window shows it. */
    public static void setBrightness(int brightness, Activity activity) {
        if (brightness < 0) {
            return;
        }
        if (Settings.System.canWrite(activity)) {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
        updateBrightness(brightness, activity);
    }

    /** The system's brightness changed elsewhere: the window follows it. */
    public static void updateBrightness(int brightness, Activity activity) {
        if (brightness < 0) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, brightness) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
