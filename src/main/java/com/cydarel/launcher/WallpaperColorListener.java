package com.cydarel.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.colorpicker.ColorPickerSwatch;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.io.IOException;

/**
 * The colour picked on the wallpaper page becomes the wallpaper: a plain image of that colour.
 */
final class WallpaperColorListener implements ColorPickerSwatch.OnColorSelectedListener {
    final EditModePagedView view;

    WallpaperColorListener(EditModePagedView view) {
        this.view = view;
    }

    @Override
    public void onColorSelected(int color) {
        SettingsPrefs.setWallpaperColor(view.launcher, color);
        Bitmap wallpaper = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(color);
        try {
            WallpaperManager.getInstance(view.launcher).setBitmap(wallpaper);
        } catch (IOException e) {
            Log.w("WallpaperColorListener", "Cannot set the colour wallpaper", e);
        }
    }
}
