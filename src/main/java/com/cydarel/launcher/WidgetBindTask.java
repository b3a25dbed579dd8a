package com.cydarel.launcher;

import android.appwidget.AppWidgetHostView;

final class WidgetBindTask implements Runnable {
    private final int widgetId;
    private final int dropResult;
    private final AppWidgetHostView hostView;
    final Launcher launcher;

    WidgetBindTask(Launcher launcher, int widgetId, AppWidgetHostView hostView, int dropResult){
        this.launcher = launcher;
        this.widgetId = widgetId;
        this.hostView = hostView;
        this.dropResult = dropResult;
    }

    @Override
    public final void run() {
        this.launcher.addAppWidget(this.widgetId, this.launcher.pendingAddInfo.container, this.launcher.pendingAddInfo.screenId, this.hostView, this.launcher.pendingAddWidgetInfo);
        this.launcher.scheduleSpringLoadedExit(this.dropResult != 0, false);
    }
}
