package com.cydarel.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydarel.R;
import com.cydarel.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's wallpapers: the choices that the edit mode's wallpaper page offers; as a screen,
 * when the wallpaper app is not installed, the system's list of live wallpapers.
 */
public class LOLiveWallpaper extends Activity {
    public static List<WallpaperItem> getItems() {
        Context context = LauncherAppState.getContext();
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        int[][] choices = {
                {48, R.drawable.wallpaper_preview_gallery, R.string.wallpaper_gallery},
                {49, R.drawable.wallpaper_preview_system, R.string.wallpaper_system},
                {50, R.drawable.wallpaper_preview_color, R.string.wallpaper_color},
                {51, R.drawable.wallpaper_preview_store, R.string.wallpaper_hd},
                {52, R.drawable.wallpaper_preview_store, R.string.wallpaper_3d},
                {53, R.drawable.wallpaper_preview_store, R.string.wallpaper_live},
                {54, R.drawable.wallpaper_preview_transparent, R.string.wallpaper_transparent},
        };
        for (int[] choice : choices) {
            items.add(new WallpaperItem(choice[0], choice[1], context.getText(choice[2])));
        }
        return items;
    }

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
