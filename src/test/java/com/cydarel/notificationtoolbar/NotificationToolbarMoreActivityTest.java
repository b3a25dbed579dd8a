/*
 * Tests NotificationToolbarMoreActivity and the weather chooser it links to. start keeps the
 * ActivityController so a test can run the later lifecycle steps itself. touch sends one event at
 * a point 5 pixels inside a grid child. The weather test fills the cache through
 * WidgetWeatherActivity while StandInServer runs, and stops the server before opening the toolbar
 * screen. The last test puts an unreadable answer into the cache directly.
 */
package com.cydarel.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cydarel.launcher.LauncherTestSupport.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.standin.StandInServer;
import com.cydarel.nicewidget.weather.WidgetWeatherActivity;
import com.cydarel.switchwidget.util.SwitchUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The toolbar's more screen: weather, volumes, quick switches and the toolbar switch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationToolbarMoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<NotificationToolbarMoreActivity> controller;

    private NotificationToolbarMoreActivity start() {
        controller = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup();
        return controller.get();
    }

    private static void touch(View view, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // The point is the child's left and top plus 5, in the coordinates of the view that
        // receives the event.
        MotionEvent event = MotionEvent.obtain(now, now, action, at.getLeft() + 5, at.getTop() + 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void eachControlChangesItsSetting() {
        // Wi-Fi starts off and the music volume starts at 2, so each control's change can be seen.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        NotificationToolbarMoreActivity activity = start();
        // The grid holds four switches, and the first one's image toggles Wi-Fi.
        assertEquals(4, activity.gridView.getChildCount());
        activity.gridView.getChildAt(0).findViewById(R.id.grid_ImageView).performClick();
        assertTrue(wifi.isWifiEnabled());

        View media = activity.findViewById(R.id.media_seekBar);
        // One right key on the media seek bar raises the volume by one step: 2 becomes 3.
        media.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        activity.findViewById(R.id.moreSwitch).performClick();
        assertTrue(SettingsPrefs.isNotificationEnabled(app));
        // Started services are read in order, skipping others the app started, until the
        // notification intent comes up.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!"com.cydarel.LauncherService.ACTION_NOTIFICATION".equals(service.getAction()));
        // The notification intent must carry 100 as its operation extra.
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", -1));
        // The controller runs the rest of the lifecycle so the screen is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void editModeDragsASwitchToAnotherPlace() {
        NotificationToolbarMoreActivity activity = start();
        // The checkbox turns on edit mode, in which pressing a switch drags it.
        activity.findViewById(R.id.grid_GridViewDraggCheckBox).performClick();
        View grid = activity.gridView;
        // Down on the first switch, then move and up over the third. Wi-Fi goes from first to
        // third place and the two after it shift forward, as the stored list and the third label
        // show.
        touch(grid, MotionEvent.ACTION_DOWN, activity.gridView.getChildAt(0));
        touch(grid, MotionEvent.ACTION_MOVE, activity.gridView.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, activity.gridView.getChildAt(2));
        assertEquals("[data, ringer, wifi, rotation]", SwitchUtils.getSwitchList(app, 0).toString());
        TextView third = (TextView) activity.gridView.getChildAt(2).findViewById(R.id.grid_TextView);
        assertEquals("Wi-Fi", third.getText().toString());
    }

    /** Runs the main looper until the condition holds, while the app's tasks run. */
    @Test
    public void aChosenPlaceShowsItsServedWeather() throws Exception {
        // The server runs only while the chooser searches and fetches, and the finally block stops
        // it even if a wait fails.
        StandInServer.start();
        try {
            WidgetWeatherActivity chooser = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            ((EditText) chooser.findViewById(R.id.weather_search_edit)).setText("Lyon");
            chooser.findViewById(R.id.weather_search_button).performClick();
            ListView places = (ListView) chooser.findViewById(R.id.weather_place_list);
            // The search for Lyon must give exactly one place.
            waitFor(() -> places.getAdapter().getCount() == 1);
            assertEquals("Lyon, France", places.getAdapter().getItem(0));
            places.performItemClick(null, 0, 0);
            // Picking the place leads to a saved weather cache, which is polled until it exists.
            waitFor(() -> WidgetWeatherActivity.loadWeatherCache(app) != null);
        } finally {
            StandInServer.stop();
        }
        // The toolbar screen shows the cached temperature and condition, and tapping the weather
        // view opens the chooser.
        View weather = start().findViewById(R.id.weatherView);
        assertEquals("21°C", ((TextView) weather.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals("Partly Cloudy", ((TextView) weather.findViewById(R.id.weather_text)).getText().toString());
        weather.performClick();
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableWeatherAnswerAsksForAPlace() {
        // An HTML page stored as the cached answer cannot be read as weather, so the view shows --
        // and asks for a place.
        WidgetWeatherActivity.saveWeatherCache(app, "<html><body>Service unavailable</body></html>");
        View weather = start().findViewById(R.id.weatherView);
        assertEquals("--", ((TextView) weather.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals("Choose a place", ((TextView) weather.findViewById(R.id.weather_text)).getText().toString());
    }
}
