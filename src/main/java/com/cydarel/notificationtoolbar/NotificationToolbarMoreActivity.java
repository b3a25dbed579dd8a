/*
 * Builds a screen with a weather view, a draggable grid of toolbar switch icons for one widget id,
 * and three seek bars, and releases them when the screen is destroyed. Items are loaded through
 * SwitchUtils for the id passed in the WidgetId extra, and a check box drives the grid's drag
 * mode. Static fields hold an intent action name and the tab keys with their default order, and
 * start() opens the screen.
 */
package com.cydarel.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.nicewidget.weather.WeatherViewHelper;
import com.cydarel.switchwidget.SwitchViewImageView;
import com.cydarel.switchwidget.util.AlarmsSeekBar;
import com.cydarel.switchwidget.util.DraggableGridView;
import com.cydarel.switchwidget.util.MediaSeekBar;
import com.cydarel.switchwidget.util.MyScrollView;
import com.cydarel.switchwidget.util.RingtoneSeekBar;
import com.cydarel.switchwidget.util.SwitchUtils;

import java.util.List;

public class NotificationToolbarMoreActivity extends Activity {

    List toolbarItems;
    private float density;
    int widgetId;
    View contentView;
    DraggableGridView gridView;
    MyScrollView scrollView;
    private RingtoneSeekBar ringtoneSeekBar;
    private MediaSeekBar mediaSeekBar;
    private AlarmsSeekBar alarmsSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.notification_toolbar_more_activity);
        // A missing WidgetId extra falls back to 0, which then becomes the id used to load the
        // switch list.
        widgetId = getIntent().getIntExtra("WidgetId", 0);
        weatherView = findViewById(R.id.weatherView);
        // A failure while setting up the weather view is caught and passed to
        // AnalyticsAgent.reportError, so the rest of the screen still loads.
        try {
            WeatherViewHelper.setup(getApplicationContext(),weatherView);
        }catch (Exception e){
            com.stats.agent.AnalyticsAgent.reportError(getApplicationContext(), e);
        }
        // density turns the 3 dp grid gaps below into pixels; the cast truncates, so a density of
        // 1.5 gives 4 px and 2.0 gives 6 px.
        density = getResources().getDisplayMetrics().density;

        contentView = findViewById(R.id.toolbar_more_contentView);
        toolbarItems = SwitchUtils.getSwitchList(this, widgetId);
        ringtoneSeekBar = (RingtoneSeekBar) findViewById(R.id.ringtone_seekBar);
        mediaSeekBar = (MediaSeekBar) findViewById(R.id.media_seekBar);
        alarmsSeekBar = (AlarmsSeekBar) findViewById(R.id.alarms_seekBar);

        gridView = (DraggableGridView) findViewById(R.id.grid_GridView);
        CheckBox dragCheckBox = (CheckBox) findViewById(R.id.grid_GridViewDraggCheckBox);
        View editLayout = findViewById(R.id.grid_EditLayout);
        scrollView = (MyScrollView)findViewById(R.id.toolbar_more_contentView_scrollView);
        // The listener is attached before setChecked(false), but a check box that is already
        // unchecked fires no change, which is why drag and scroll are also disabled directly on
        // the next lines.
        dragCheckBox.setOnCheckedChangeListener(new DragSwitchListener(this));
        dragCheckBox.setChecked(false);
        gridView.setDragEnabled(false);
        scrollView.setScrollEnabled(false);
        gridView.init();
        gridView.setHorizontalGap((int)(this.density * 3.0f));
        gridView.setVerticalGap((int)(this.density * 3.0f));
        gridView.setOnGridChangeListener(new GridChangeListener(this));

        CheckBox moreSwitch = (CheckBox)findViewById(R.id.moreSwitch);
        // The layout may lack this switch, hence the null check; when present, its state mirrors
        // the stored notification setting.
        if(moreSwitch!=null) {
            moreSwitch.setChecked(SettingsPrefs.isNotificationEnabled(this));
            moreSwitch.setOnCheckedChangeListener(new MoreSwitchListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.stats.agent.AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Each grid cell's image view and all three seek bars are released before
        // super.onDestroy().
        for (int i =0;i<gridView.getChildCount();i++){
            ((SwitchViewImageView)gridView.getChildAt(i).findViewById(R.id.grid_ImageView)).release();
        }
        ringtoneSeekBar.release();
        mediaSeekBar.release();
        alarmsSeekBar.release();
        super.onDestroy();
    }

    private View weatherView;
    public static String ACTION_ENABLE_CHANGE = "com.kk.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE";

    public static String TAB_ALL_APPS = "TAB_ALL_APPS";
    public static String TAB_WIFI = "TAB_WIFI";
    public static String TAB_DATA = "TAB_DATA";
    public static String TAB_TORCH = "TAB_TORCH";
    public static String TAB_BOOST = "TAB_BOOST";

    /**
     * Default tab order is the five tab keys joined by semicolons, with a trailing semicolon after
     * the last one.
     */
    public static String TAB_ORDER = "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_TORCH;TAB_BOOST;";

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationToolbarMoreActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows this to be called from a context that is not an activity,
        // such as a service or a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
