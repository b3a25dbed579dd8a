package com.cydarel.launcher.util;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap scaled by the factor; the same bitmap at 1. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The picture of a file; null when there is none or it can't be read. */
    public static Bitmap decodeFile(String path) {
        return android.graphics.BitmapFactory.decodeFile(path);
    }
}
