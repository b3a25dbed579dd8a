package com.cydarel.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import java.io.IOException;

/**
 * The screen's size and the wallpaper fitted to it.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The screen's real size in pixels, width as x and height as y. */
    public static PointF getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /**
     * The picture scaled to cover the screen's height, keeping its proportions: it is at least as
     * tall as the screen, and as wide as its proportions make it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, PointF screenSize) {
        float scale = screenSize.y / bitmap.getHeight();
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(screenSize.y));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void setWallpaper(Context context, Bitmap bitmap, PointF screenSize) throws IOException {
        WallpaperManager.getInstance(context).setBitmap(bitmap);
    }

    /** The wallpaper scrolls with the desktop when it is wider than the screen. */
    public static void setWallpaperSize(Context context, PointF screenSize) {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        manager.suggestDesiredDimensions((int) screenSize.x * 2, (int) screenSize.y);
    }
}
