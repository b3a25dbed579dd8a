package com.cydarel.launcher.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Crops the picture off the main thread and sets it as the wallpaper, with its size as the
 * wallpaper's desired size; the cropper hears the result on the main thread.
 */
final class WallpaperCropRunnable implements Runnable {
    final WallpaperCropperClickListener listener;

    WallpaperCropRunnable(WallpaperCropperClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final WallpaperCropperActivity activity = listener.activity;
        boolean done = false;
        try {
            Bitmap cropped = activity.cropView.getCroppedBitmap();
            WallpaperManager manager = WallpaperManager.getInstance(activity);
            manager.setBitmap(cropped);
            manager.suggestDesiredDimensions(cropped.getWidth(), cropped.getHeight());
            done = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        final boolean result = done;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onWallpaperSet(result);
            }
        });
    }
}
