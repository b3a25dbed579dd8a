package com.cydarel;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service. Robolectric 4.18.1's own shadow of WallpaperManager names a class
 * that SDK 35 lacks, so this one stands in for it: it keeps the offsets and the image the launcher
 * gives.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    public static float offsetX;

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
        offsetX = xOffset;
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float xStep, float yStep) {
    }

    public static Bitmap bitmap;

    @Implementation
    protected void setBitmap(Bitmap b) {
        bitmap = b;
    }
}
