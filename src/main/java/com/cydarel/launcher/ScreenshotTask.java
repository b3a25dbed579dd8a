package com.cydarel.launcher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.cydarel.loscreenshot.HidenActivity;
import com.cydarel.loscreenshot.util.ScreenShotFiles;
import com.cydarel.loscreenshot.util.StoragePaths;
import com.cydarel.loscreenshot.service.ScreenShotService;

/** 截屏任务 */
final class ScreenshotTask implements Runnable {
    final Launcher launcher;

    ScreenshotTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.startActivity(new Intent(this.launcher, HidenActivity.class));
        Bitmap bmp;
        try{
            this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
            Bitmap cache = this.launcher.getWindow().getDecorView().getDrawingCache();
            Rect insetRect = new Rect();
            launcher.getWindow().getDecorView().getWindowVisibleDisplayFrame(insetRect);
            int top = insetRect.top;
            Bitmap screenBitmap = Bitmap.createBitmap(cache, 0, top,
                    cache.getWidth(), cache.getHeight() - top);
            BitmapDrawable wallpaperDrawable = (BitmapDrawable) WallpaperManager.getInstance(launcher).getDrawable();
            Bitmap backgroundBitmap = wallpaperDrawable.getBitmap();
            // 拼接图片
            float xDifference = (backgroundBitmap.getWidth() - screenBitmap.getWidth()) / Math.max(1, launcher.workspace.getPageCount() - 1);
            //设置偏移的x和y
            int offsetX = (int) (xDifference * launcher.getScreenCount());
            int cropHeight = screenBitmap.getHeight();
            //防止越界
            if (screenBitmap.getHeight() > backgroundBitmap.getHeight()){
                cropHeight = backgroundBitmap.getHeight() - top;
            }
            //背景
            Bitmap wallpaperPart = Bitmap.createBitmap(backgroundBitmap,offsetX,top,screenBitmap.getWidth(), cropHeight);
            bmp = mergeBitmap(wallpaperPart, screenBitmap);
            new ScreenShotFiles();
            ScreenShotFiles.saveBitmap(bmp, StoragePaths.getPath());
            this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
        }catch(Exception e){
            ScreenShotService.capturing = false;
            ScreenShotService.running = false;
            e.printStackTrace();
        }
        this.launcher.sendBroadcast(new Intent("com.cydarel.util.ACTION_PROGRESSBAR_DISMISS"));
    }

    /**
     * Merge the bitmap to one
     *
     * @param backBitmap the background bitmap
     * @param frontBitmap the bitmap drawn centered on top of backBitmap
     * @return Bitmap merged with bitmap
     */
    Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
        if (backBitmap == null) {
            return null;
        }

        int width = backBitmap.getWidth();
        int height = backBitmap.getHeight();
        int frontWidth = frontBitmap.getWidth();
        int frontHeight = frontBitmap.getHeight();

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(backBitmap, 0f, 0f, null);
        canvas.drawBitmap(frontBitmap, (width-frontWidth)/2, (height-frontHeight)/2, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return resultBitmap;
    }
}
