package com.cydarel.launcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Holds the device profile of this screen.
 */
public class DensityUtils {
    private DeviceProfile deviceProfile;

    DensityUtils(Context context) {
        deviceProfile = new DeviceProfile(context);
    }

    /** The grid and icon settings changed: the profile reads them again. */
    void reload(Context context) {
        deviceProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
