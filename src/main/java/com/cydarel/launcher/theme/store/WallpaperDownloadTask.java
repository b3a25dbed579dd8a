/*
 * Downloads a wallpaper's full picture off the main thread into a local file, then marks its item
 * as loaded and ends the viewer's loading state on the main thread. setUrl and setItem must be
 * called before execute, which takes the local path as the first element of a String array.
 */
package com.cydarel.launcher.theme.store;

import android.os.AsyncTask;

import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;

final class WallpaperDownloadTask extends AsyncTask {
    final WallpaperViewPagerActivity activity;
    private WallpaperItem item;
    private String url;

    /**
     * The field holds the URL given to setUrl; params[0] is the local file path given to execute.
     */
    protected final Object doInBackground(Object... params) {
        // A failed download is only logged and leaves no file at the path, so the task reaches
        // onPostExecute either way.
        ThemeStoreHelper.downloadFile(activity, url, ((String[]) params)[0]);
        return null;
    }

    protected final void onPostExecute(Object result) {
        item.loaded = true;
        activity.showLoading(false);
    }

    private WallpaperDownloadTask(WallpaperViewPagerActivity activity) {
    	super();
    	item = null;
        url = null;
        this.activity = activity;
    }
    
    WallpaperDownloadTask(WallpaperViewPagerActivity activity, byte byte0) {
        this(activity);
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setItem(WallpaperItem item) {
        this.item = item;
    }
}
