package com.cydarel.launcher;

/**
* Desktop刷新任务 */
final class LauncherRefreshTask implements Runnable {
    final Launcher launcher;

    LauncherRefreshTask(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.applyBlurredWallpaper();
    }
}
