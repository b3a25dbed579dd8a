package com.cydarel.launcher;

import android.appwidget.AppWidgetHostView;

final class WidgetBindTask implements Runnable {
    private final int widgetId;
    private final int flag;
    private final AppWidgetHostView hostView;
    final Launcher launcher;

    WidgetBindTask(Launcher launcher, int widgetId, AppWidgetHostView hostView, int flag){
        this.launcher = launcher;
        this.widgetId = widgetId;
        this.hostView = hostView;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.launcher.addAppWidget(this.widgetId, this.launcher.pendingAddInfo.container, this.launcher.pendingAddInfo.screenId, this.hostView, this.launcher.pendingAddWidgetInfo);
        this.launcher.scheduleSpringLoadedExit(this.flag != 0, false);
    }
}
