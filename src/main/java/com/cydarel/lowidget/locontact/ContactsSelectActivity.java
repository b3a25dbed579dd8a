package com.cydarel.lowidget.locontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Chooses the contact of a contact widget (8088) with the contacts app's picker. The contact is
 * kept under the widget's id and the update broadcast names the widget; the edit mode then places
 * it. Without a choice the screen just closes.
 */
public class ContactsSelectActivity extends Activity {
    private static final int REQUEST_CONTACT = 1;

    public static void start(Context context, int widgetId, boolean edit, boolean multiple) {
        context.startActivity(new Intent(context, ContactsSelectActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            int widgetId = getIntent().getIntExtra("extra_widget_id", -1);
            SettingsPrefs.setOwnWidgetChoice(this, widgetId, data.getData().toString());
            sendBroadcast(new Intent(ContactActions.ACTION_UPDATE).setPackage(getPackageName())
                    .putExtra("extra_widget_id", widgetId));
        }
        finish();
    }
}
