package com.cydarel.launcher.theme.store;

import android.os.AsyncTask;

import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;

/**
 * Downloads the wallpaper in the background, then marks its item loaded and hides the loading
 * indicator.
 */
final class WallpaperSetTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;
    private WallpaperItem item;
    private String path;

    /**
     * The field holds the URL given to setPath; params[0] is the local file path given to execute.
     */
    protected final Object doInBackground(Object... aobj) {
        ThemeStoreHelper.downloadFile(activity, path, ((String[]) aobj)[0]);
        return null;
    }

    /**
     * item must be set before this runs.
     */
    protected final void onPostExecute(Object obj) {
        item.loaded = true;
        activity.showLoading(false);
    }

    private WallpaperSetTask(WallpaperViewPagerActivity wallpaperviewpageractivity) {
    	super();
    	item = null;
        path = null;
        activity = wallpaperviewpageractivity;
    }
    
    WallpaperSetTask(WallpaperViewPagerActivity wallpaperviewpageractivity, byte byte0) {
        this(wallpaperviewpageractivity);
    }

    public final void setPath(String s) {
        path = s;
    }

    public final void setItem(WallpaperItem wallpaperitem) {
        item = wallpaperitem;
    }
}
