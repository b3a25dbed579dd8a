package com.cydarel.lowidget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Chooses the style of a free style widget (8091), a clock of text: the tapped style is kept
 * under the widget's id and the create broadcast names the widget; the edit mode then places it.
 */
public class FreeStyleSelectStyleActivity extends Activity {
    public static final String ACTION_CREATE = "com.cydarel.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE";
    /** Text colour and size (sp) of each style, in the order of the style names. */
    private static final int[][] STYLES = {{0xFFFFFFFF, 40}, {0xFF202020, 40}, {0xFFFFFFFF, 64}, {0xFFFFC040, 52}};

    public static void start(Context context, int widgetId, boolean edit) {
        context.startActivity(new Intent(context, FreeStyleSelectStyleActivity.class).putExtra("extra_widget_id", widgetId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The style chosen (its index as kept), on the widget's text. */
    public static void applyStyle(TextView text, String choice) {
        int style = choice == null ? 0 : Integer.parseInt(choice);
        text.setTextColor(STYLES[style][0]);
        text.setTextSize(STYLES[style][1]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(R.id.free_style_list);
        list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1,
                getResources().getTextArray(R.array.free_style_names)));
        list.setOnItemClickListener(new StyleClickListener(this));
        setContentView(list);
    }

    void onStyleChosen(int style) {
        int widgetId = getIntent().getIntExtra("extra_widget_id", -1);
        SettingsPrefs.setOwnWidgetChoice(this, widgetId, String.valueOf(style));
        sendBroadcast(new Intent(ACTION_CREATE).setPackage(getPackageName()).putExtra("extra_widget_id", widgetId));
        finish();
    }

    static final class StyleClickListener implements AdapterView.OnItemClickListener {
        private final FreeStyleSelectStyleActivity activity;

        StyleClickListener(FreeStyleSelectStyleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.onStyleChosen(position);
        }
    }
}
