package com.cydarel.launcher;

/** Gives a removed app widget's id back to the host, off the main thread. */
final class AppWidgetDeleteThread extends Thread {
    private final LauncherAppWidgetHost host;
    private final LauncherAppWidgetInfo widget;

    AppWidgetDeleteThread(String name, LauncherAppWidgetHost host, LauncherAppWidgetInfo widget) {
        super(name);
        this.host = host;
        this.widget = widget;
    }

    @Override
    public void run() {
        // The launcher's own widgets have no id of the host.
        if (widget.itemType == ItemInfo.ITEM_TYPE_APPWIDGET && widget.appWidgetId != -1) {
            host.deleteAppWidgetId(widget.appWidgetId);
        }
    }
}
