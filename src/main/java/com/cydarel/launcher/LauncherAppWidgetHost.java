package com.cydarel.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's host of app widgets: it gives widget ids and makes their views.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    LauncherAppWidgetHost(Context context, int hostId) {
        super(context, hostId);
    }
}
