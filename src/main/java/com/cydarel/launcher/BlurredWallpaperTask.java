/*
 * A Runnable that, each time it runs, calls applyBlurredWallpaper on the launcher it was built
 * with.
 */
package com.cydarel.launcher;

/**
* Desktop刷新任务 */
final class BlurredWallpaperTask implements Runnable {
    final Launcher launcher;

    BlurredWallpaperTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.applyBlurredWallpaper();
    }
}
