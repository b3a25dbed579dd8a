package com.cydarel.lowidget.rahmen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Chooses the picture of a frame widget (8087) with the system's picker. The chosen picture is
 * kept under the widget's id and the update broadcast names the widget; the edit mode then
 * places it. Without a choice the screen just closes.
 */
public class SelectRahmenActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;

    public static void start(Context context, int widgetId, boolean edit) {
        context.startActivity(new Intent(context, SelectRahmenActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            int widgetId = getIntent().getIntExtra("extra_widget_id", -1);
            SettingsPrefs.setOwnWidgetChoice(this, widgetId, data.getData().toString());
            sendBroadcast(new Intent(RahmenActions.ACTION_UPDATE).setPackage(getPackageName())
                    .putExtra("extra_widget_id", widgetId));
        }
        finish();
    }
}
