package com.cydarel.launcher.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;

/**
 * Binds widget ids to providers, as far as the launcher is allowed to without asking the user.
 */
public final class WidgetBindingService {
    private final AppWidgetManager manager;

    private WidgetBindingService(Context context) {
        manager = AppWidgetManager.getInstance(context.getApplicationContext());
    }

    public static WidgetBindingService getInstance(Context context) {
        return new WidgetBindingService(context);
    }

    /** False when the user has not let the launcher bind widgets: then the user is asked. */
    public boolean bindAppWidgetId(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        return manager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options);
    }
}
