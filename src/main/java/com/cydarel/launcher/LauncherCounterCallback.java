package com.cydarel.launcher;

final class LauncherCounterCallback implements DeferredWidgetInfo {
    int count = 0;
    final Launcher launcher;

    LauncherCounterCallback(Launcher launcher){
        this.launcher = launcher;
    }
}
