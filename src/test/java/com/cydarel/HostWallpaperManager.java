package com.cydarel;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service. Robolectric 4.18.1's own shadow of WallpaperManager names a class
 * that SDK 35 lacks, so this one stands in for it: it keeps the offsets the launcher gives and
 * the image it sets, and gives that image back.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    public static float offsetX;
    public static Bitmap wallpaper;

    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
        offsetX = xOffset;
    }

    @Implementation
    protected void setWallpaperOffsetSteps(float xStep, float yStep) {
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected void setStream(InputStream stream) {
        wallpaper = BitmapFactory.decodeStream(stream);
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }
}
