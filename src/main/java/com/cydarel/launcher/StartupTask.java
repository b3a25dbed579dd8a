package com.cydarel.launcher;

/**
 * Runs on the loader thread after the application's start: once the first start's defaults are
 * written, the install is no longer new, so the next start takes the upgrade check instead.
 */
final class StartupTask implements Runnable {
    private final LauncherApplication application;

    StartupTask(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        if (LauncherApplication.isNewInstall(application)) {
            LauncherApplication.clearNewInstall(application);
        }
    }
}
