package com.cydarel.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * Labels of launcher items for their tiles.
 */
final class LabelUtils {
    private LabelUtils() {
    }

    /** The widget provider's label, else the item's title, else that of the launcher's own widget. */
    static CharSequence getLabel(LauncherAppWidgetInfo info) {
        Context context = LauncherAppState.getContext();
        AppWidgetProviderInfo provider = AppWidgetManager.getInstance(context).getAppWidgetInfo(info.appWidgetId);
        if (provider != null) {
            return provider.loadLabel(context.getPackageManager());
        }
        return info.title == null ? ShortcutViewFactory.getLabel(context, info.viewId) : info.title;
    }
}
