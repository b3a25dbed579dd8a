/*
 * Sets the crop view's target size from the chosen radio button: one screen, or twice the screen
 * width for a scrolling wallpaper.
 */
package com.cydarel.launcher.theme.store;

import android.widget.RadioGroup;

import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.config.ScreenInfo;

final class WallpaperSizeChangeListener
implements RadioGroup.OnCheckedChangeListener {
    final WallpaperCropperActivity activity;

    WallpaperSizeChangeListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean ready = true;
        // Screen metrics are loaded only when needed; if they are still unknown after loading, the
        // selection is ignored and the crop size stays as it was.
        if (ScreenInfo.widthPixels <= 0 || ScreenInfo.heightPixels <= 0) {
            ScreenInfo.loadDisplayMetrics(this.activity);
            if (ScreenInfo.widthPixels <= 0 || ScreenInfo.heightPixels <= 0) {
                ready = false;
            }
        }
        if (ready) {
            if (checkedId == R.id.wallpaper_size_screen) {
                this.activity.cropView.setCropSize(ScreenInfo.widthPixels, ScreenInfo.heightPixels);
            } else if (checkedId == R.id.wallpaper_size_scroll) {
                // For example, a 1080 by 1920 screen gives a crop of 2160 by 1920; any other
                // button id changes nothing.
                this.activity.cropView.setCropSize(ScreenInfo.widthPixels * 2, ScreenInfo.heightPixels);
            }
        }
    }
}
