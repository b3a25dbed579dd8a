package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * An app widget on the desktop, or one of the launcher's own widgets (item type 5), which its
 * view id names and the provider column keeps.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;
    /** Which of the launcher's own widgets (8087 ...) or placeholders (-1000 ...) this is. */
    public int viewId;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    public LauncherAppWidgetInfo(int viewId, int itemType) {
        this.itemType = itemType;
        this.viewId = viewId;
        appWidgetId = -1;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.APPWIDGET_ID, appWidgetId);
        values.put(LauncherProvider.APPWIDGET_PROVIDER, itemType == ITEM_TYPE_CUSTOM_WIDGET ? String.valueOf(viewId)
                : providerName == null ? null : providerName.flattenToString());
    }
}
