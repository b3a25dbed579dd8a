package com.cydarel.lowidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.lowidget.ClockStyle;

/**
 * The style of the clock widgets; mode 101 sets up a new analog clock (8090), 102 an existing
 * one. The tapped style is kept, the update broadcast tells the edit mode (which places a new
 * clock) and the clocks on the desktop, and the screen closes.
 */
public class ClockSettingActivity extends Activity {
    public static void start(Context context, int mode, boolean edit) {
        context.startActivity(new Intent(context, ClockSettingActivity.class).putExtra("extra_mode", mode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(R.id.clock_style_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getTextArray(R.array.clock_style_names)));
        list.setItemChecked(SettingsPrefs.getClockStyle(this), true);
        list.setOnItemClickListener(new StyleClickListener(this));
        setContentView(list);
    }

    static final class StyleClickListener implements AdapterView.OnItemClickListener {
        private final ClockSettingActivity activity;

        StyleClickListener(ClockSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SettingsPrefs.setClockStyle(activity, position);
            activity.sendBroadcast(new Intent(ClockStyle.ACTION_UPDATE).setPackage(activity.getPackageName()));
            activity.finish();
        }
    }
}
