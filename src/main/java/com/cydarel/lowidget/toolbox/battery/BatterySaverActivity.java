/*
 * Reads the battery once in onCreate and shows the level as a percentage of the battery's scale,
 * then runs MemoryManager.update and shows the saved message. Nothing is refreshed while the
 * screen stays open.
 */
package com.cydarel.lowidget.toolbox.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.cleanupwidget.MemoryManager;

/**
 * The battery saver of the tools menu: it shows the battery's level and ends the background apps
 * that drain it, and says so.
 */
public class BatterySaverActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, BatterySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver);
        // With a null receiver nothing is registered: the call only returns the last sticky
        // battery intent, or null when there is none, so there is nothing to unregister later.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A level of -1 stands for unknown, both when there is no intent and when the extra is
        // missing.
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // Integer division truncates: a level of 45 on a scale of 50 shows 45 * 100 / 50 = 90.
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ((TextView) findViewById(R.id.battery_level)).setText(level < 0 ? getString(R.string.battery_level_unknown)
                : getString(R.string.battery_level, level * 100 / scale));
        MemoryManager.update(this);
        ((TextView) findViewById(R.id.battery_saved)).setText(R.string.battery_saved);
    }
}
