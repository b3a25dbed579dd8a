package com.cydarel.lowidget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Chooses the style of a free style widget (8091). Stand-in scope until the widget's own screen
 * comes: the widget is taken as chosen, the edit mode hears it by the update broadcast with the
 * widget's id, and the screen closes.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public static void start(Context context, int widgetId, boolean edit) {
        context.startActivity(new Intent(context, FreeStyleSelectStyleActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent("com.cydarel.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE").setPackage(getPackageName())
                .putExtra("extra_widget_id", getIntent().getIntExtra("extra_widget_id", -1)));
        finish();
    }
}
