package com.cydarel.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Holds the device profile of this screen.
 */
public class DensityUtils {
    private final DeviceProfile deviceProfile;

    DensityUtils(Context context) {
        deviceProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
