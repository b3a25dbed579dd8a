package com.cydarel.lowidget.freestyle;

import android.content.Context;
import android.content.Intent;

/**
 * The settings of a free style widget on the desktop (from its item popup): the same choice of
 * style, for the widget already placed, which shows the new style at once.
 */
public class FreeStyleSettingActivity extends FreeStyleSelectStyleActivity {
    public static void start(Context context, int widgetId) {
        context.startActivity(new Intent(context, FreeStyleSettingActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
