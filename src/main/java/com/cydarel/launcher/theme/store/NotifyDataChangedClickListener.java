/*
 * Rebuilds the wallpaper pager on click. Because WallpaperPagerAdapter returns POSITION_NONE for
 * every page, this makes createPage run again for each page.
 */
package com.cydarel.launcher.theme.store;

import android.view.View;

final class NotifyDataChangedClickListener implements android.view.View.OnClickListener {
    final WallpaperViewPagerActivity activity;
    private final WallpaperPagerAdapter adapter;

    NotifyDataChangedClickListener(WallpaperViewPagerActivity activity, WallpaperPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        adapter.notifyDataSetChanged();
    }
}
