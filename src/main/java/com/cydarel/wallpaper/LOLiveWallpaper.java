package com.cydarel.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * The live wallpaper screen when the wallpaper app is not installed: the system's list of live
 * wallpapers.
 */
public class LOLiveWallpaper extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            // The device has no live wallpapers.
        }
        finish();
    }
}
