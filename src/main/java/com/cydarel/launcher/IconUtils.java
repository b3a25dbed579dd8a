package com.cydarel.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Turns icons into bitmaps of the launcher's icon size.
 */
final class IconUtils {
    private IconUtils() {
    }

    /** The drawable drawn into a square bitmap of the device profile's icon size. */
    static Bitmap drawableToIconBitmap(Drawable drawable, Context context) {
        int size = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
