/*
 * Opens WallpaperCropperActivity, with request code 1, for the wallpaper on the current pager
 * page, but only once that page's image file is ready.
 */
package com.cydarel.launcher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CropClickListener implements android.view.View.OnClickListener {
    WallpaperItem item;
    final WallpaperViewPagerActivity activity;

    CropClickListener(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        int position = activity.viewPager.getCurrentItem();
        // Offline pages are local files, so a fresh item is built already marked loaded. Online
        // pages instead read the WallpaperItem that WallpaperPagerAdapter set as the page view's
        // tag.
        if(!activity.onlineMode) {
            item = new WallpaperItem(activity, (byte) 0);
            item.loaded = true;
            item.path = (String)activity.wallpaperPaths.get(position);
        } else
            item = (WallpaperItem)activity.viewPager.getChildAt(position).getTag();
        // An online image that is still loading has loaded false, so the click does nothing.
        if(item != null && item.loaded) {
            Intent intent = new Intent(activity, WallpaperCropperActivity.class);
            intent.setData(Uri.fromFile(new File(item.path)));
            activity.startActivityForResult(intent, 1);
            return;
        } else
            return;
    }
}
