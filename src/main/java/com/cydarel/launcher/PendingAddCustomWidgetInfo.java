package com.cydarel.launcher;

/**
 * One of the launcher's own widgets, or a placeholder of the widget page, about to be added.
 */
public class PendingAddCustomWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetInfo widgetInfo;

    public PendingAddCustomWidgetInfo(LauncherAppWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
        itemType = ITEM_TYPE_CUSTOM_WIDGET;
    }
}
