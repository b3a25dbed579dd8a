/*
 * Shows the loading indicator, then runs the crop through WallpaperCropRunnable on a new thread,
 * so the click returns without waiting for it.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

import com.cydarel.launcher.R;

final class WallpaperCropperClickListener
implements View.OnClickListener {
    final WallpaperCropperActivity activity;

    WallpaperCropperClickListener(WallpaperCropperActivity wallpaperCropperActivity) {
        this.activity = wallpaperCropperActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        new Thread(new WallpaperCropRunnable(this)).start();
    }
}
