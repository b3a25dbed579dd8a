package com.cydarel.lowidget.toolbox.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.cydarel.R;

/**
 * Battery saver, in its plainest form until Part L writes it: the battery level.
 */
public class BatterySaverActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatterySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.battery_saver_title);
        // ACTION_BATTERY_CHANGED is sticky: registering no receiver returns the last state.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = 0;
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_SCALE, 0) > 0) {
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        }
        TextView text = new TextView(this);
        text.setText(getString(R.string.battery_saver_level, level));
        setContentView(text);
    }
}
