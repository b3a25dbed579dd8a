package com.cydarel.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers: scaling, and decoding pictures small enough for the screen.
 */
public final class BitmapUtils {
    /** The longest side that a preview or wallpaper is decoded to, about a screen's height. */
    private static final int MAX_SIDE = 2048;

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

    /** The power of two that brings the bounds in the options under the longest side allowed. */
    public static int calculateSampleSize(BitmapFactory.Options options) {
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /** The picture of the file, sampled down to the longest side allowed; null if it does not decode. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
