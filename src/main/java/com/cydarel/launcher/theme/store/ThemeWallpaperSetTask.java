/*
 * Background task that loads a bitmap from the path passed as its first parameter, scales it to
 * the screen size and sets it as the wallpaper at that size. The work runs off the UI thread in
 * doInBackground. onPostExecute then calls the installed view's finishApply on the UI thread,
 * whether or not a wallpaper was set.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.launcher.util.BitmapUtils;
import com.cydarel.launcher.util.ScreenUtils;

final class ThemeWallpaperSetTask
extends AsyncTask {
    final ThemeInstalledView installedView;

    ThemeWallpaperSetTask(ThemeInstalledView themeInstalledView) {
        this.installedView = themeInstalledView;
    }

    private Void applyWallpaper(String ... paths) {
        // Only the first path is used; any further parameters are ignored.
        String path = paths[0];
        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.loadBitmap(path);
            this.installedView.getResources();
            PointF screenSize = ScreenUtils.getScreenSize((WindowManager)this.installedView.context.getSystemService(Context.WINDOW_SERVICE));
            // A null bitmap at either step skips setting the wallpaper. Exceptions go to AnalyticsAgent.reportError and
            // the task still finishes.
            if (bitmap != null) {
                bitmap = ScreenUtils.scaleBitmap(bitmap, screenSize);
            }
            if (bitmap != null) {
                ScreenUtils.setWallpaper(this.installedView.context, bitmap, screenSize);
                ScreenUtils.setWallpaperSize(this.installedView.context, screenSize);
            }
        }
        catch (Exception e) {
            AnalyticsAgent.reportError(this.installedView.context, e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return this.applyWallpaper((String[])params);
    }

    @Override
    protected final void onPostExecute(Object object) {
        // finishApply runs even when loading or setting failed, because applyWallpaper catches
        // every exception itself.
        this.installedView.finishApply();
        super.onPostExecute(object);
    }
}
