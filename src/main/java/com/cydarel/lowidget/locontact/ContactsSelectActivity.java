package com.cydarel.lowidget.locontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Chooses the contact of a contact widget (8088). Stand-in scope until the widget's own screen
 * comes: the widget is taken as chosen, the edit mode hears it by the update broadcast with the
 * widget's id, and the screen closes.
 */
public class ContactsSelectActivity extends Activity {
    public static void start(Context context, int widgetId, boolean edit, boolean multiple) {
        context.startActivity(new Intent(context, ContactsSelectActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent(ContactActions.ACTION_UPDATE).setPackage(getPackageName())
                .putExtra("extra_widget_id", getIntent().getIntExtra("extra_widget_id", -1)));
        finish();
    }
}
