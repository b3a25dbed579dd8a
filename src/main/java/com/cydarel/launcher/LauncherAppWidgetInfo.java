package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * An app widget on the desktop.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.APPWIDGET_ID, appWidgetId);
        values.put(LauncherProvider.APPWIDGET_PROVIDER, providerName == null ? null : providerName.flattenToString());
    }
}
