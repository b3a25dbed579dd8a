package com.cydarel.launcher;

import android.os.Process;

import com.cydarel.launcher.cache.IconCacheManager;

/**
 * Loads the list of launchable components into the icon cache manager at background priority,
 * so that later readers find it ready.
 */
final class BackgroundLoadTask implements Runnable {
    private final LauncherApplication application;

    BackgroundLoadTask(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        IconCacheManager.getInstance(application).getComponentList();
    }
}
