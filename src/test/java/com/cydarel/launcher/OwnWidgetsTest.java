package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydarel.cleanupwidget.MemoryManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.lowidget.AdWidget;
import com.cydarel.lowidget.CircleCleanWidget;
import com.cydarel.lowidget.ClockStyle;
import com.cydarel.lowidget.LoadingCircle;
import com.cydarel.lowidget.PicksShowAllActivity;
import com.cydarel.lowidget.clock.ClockSettingActivity;
import com.cydarel.lowidget.rahmen.SelectRahmenActivity;
import com.cydarel.lowidget.toolbox.battery.BatterySaverActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OwnWidgetsTest {
    private Launcher launcher;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Saves an own widget on the first page as edit mode does, starts the launcher, returns its view. */
    private View placed(int viewId, int widgetId, int spanX) throws InterruptedException {
        LauncherTestSupport.saveWidget(viewId, widgetId, spanX);
        launcher = startLauncher();
        for (View view : LauncherTestSupport.items((CellLayout) launcher.getWorkspace().getPageAt(0))) {
            if (view.getTag() instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) view.getTag()).viewId == viewId) {
                return view;
            }
        }
        throw new AssertionError("widget " + viewId + " not on the desktop");
    }

    private static void setMemory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) context().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void searchBarOpensTheAppSearchAndVoiceSearch() throws InterruptedException {
        android.content.pm.ResolveInfo voice = new android.content.pm.ResolveInfo();
        voice.activityInfo = new android.content.pm.ActivityInfo();
        voice.activityInfo.packageName = "com.example.voice";
        voice.activityInfo.name = "com.example.voice.Search";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), voice);
        View bar = placed(8095, -1, 4);
        bar.findViewById(R.id.left_button).performClick();
        assertNotNull(launcher.findViewById(R.id.search_results));
        bar.findViewById(R.id.voice_button).performClick();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void circleBoostCleansAndShowsTheMemoryFreed() throws InterruptedException {
        long gb = 1L << 30;
        setMemory(4 * gb, gb);
        MemoryManager.update(context());
        CircleCleanWidget widget = (CircleCleanWidget) placed(8092, -1, 1);
        LoadingCircle circle = (LoadingCircle) widget.findViewById(R.id.circle);
        assertEquals(270f, circle.getSweepAngle(), 0.01f);
        setMemory(4 * gb, 2 * gb);
        circle.performClick();
        idle(5000);
        assertEquals(180f, circle.getSweepAngle(), 0.01f);
        assertEquals(context().getString(R.string.clean_toast_freed, 1024), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memoryWidgetShowsFreeAndUsedAndCleans() throws InterruptedException {
        long gb = 1L << 30;
        setMemory(4 * gb, gb);
        MemoryManager.update(context());
        View widget = placed(8080, -1, 4);
        TextView free = (TextView) widget.findViewById(R.id.txtMemFreeStatus);
        assertEquals(context().getString(R.string.widget_free_status_message, "1.0 GB"), free.getText().toString());
        setMemory(4 * gb, 2 * gb);
        widget.findViewById(R.id.widget_clean_btn).performClick();
        settle();
        idle(5000);
        assertEquals(context().getString(R.string.widget_free_status_message, "2.0 GB"), free.getText().toString());
        assertEquals(context().getString(R.string.clean_toast_freed, 1024), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void digitalClockShowsTheTimeInTheChosenStyle() throws InterruptedException {
        int before = Calendar.getInstance().get(Calendar.MINUTE);
        View clock = placed(8093, -1, 2);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        ImageView minuteOnes = (ImageView) clock.findViewById(R.id.clock_minute_ones);
        int[] digits = {R.drawable.clock_digit_0, R.drawable.clock_digit_1, R.drawable.clock_digit_2,
                R.drawable.clock_digit_3, R.drawable.clock_digit_4, R.drawable.clock_digit_5, R.drawable.clock_digit_6,
                R.drawable.clock_digit_7, R.drawable.clock_digit_8, R.drawable.clock_digit_9};
        // The minute may turn while the widget is placed.
        int shown = shadowOf(minuteOnes.getDrawable()).getCreatedFromResId();
        assertTrue(shown == digits[before % 10] || shown == digits[minute % 10]);

        ClockSettingActivity settings = Robolectric.buildActivity(ClockSettingActivity.class).setup().get();
        ListView styles = (ListView) settings.findViewById(R.id.clock_style_list);
        styles.performItemClick(styles.getChildAt(2), 2, 2);
        idle(100);
        assertEquals(2, SettingsPrefs.getClockStyle(context()));
        assertEquals(new android.graphics.PorterDuffColorFilter(ClockStyle.getColor(context()),
                android.graphics.PorterDuff.Mode.SRC_ATOP), minuteOnes.getColorFilter());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void frameWidgetShowsTheChosenPicture() throws InterruptedException {
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        Activity select = Robolectric.buildActivity(SelectRahmenActivity.class,
                new Intent().putExtra("extra_widget_id", 77)).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(select.isFinishing());

        View frame = placed(8087, 77, 2);
        ImageView image = (ImageView) ((ViewGroup) frame).getChildAt(0);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void superWidgetAsksToAddTheOtherAppsWidgetAtItsCell() throws InterruptedException {
        View placeholder = placed(8086, -1, 4);
        placeholder.findViewById(R.id.item).performClick();
        java.util.List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        Intent add = sent.get(sent.size() - 1);
        assertEquals("com.cydarel.ACTION_ADD_CUSTOM_WIDGET_EVENT", add.getAction());
        assertEquals(new ComponentName("com.kk.superwidget", "com.kk.superwidget.receiver.AppWidget_4X1"),
                add.getParcelableExtra("extra_widget_componentname"));
        assertEquals(1, add.getIntArrayExtra("extra_widget_cell")[1]);
        assertEquals(4, add.getIntArrayExtra("extra_widget_span")[0]);
    }

    @Test
    public void picksScreenAndWidgetShowTheirEmptyState() throws InterruptedException {
        PicksShowAllActivity picks = Robolectric.buildActivity(PicksShowAllActivity.class).setup().get();
        ListView list = (ListView) picks.findViewById(R.id.dialog_listview);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, picks.findViewById(R.id.dialog_empty).getVisibility());
        picks.finish();

        View widget = placed(8082, -1, 4);
        idle(100);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.recommend_empty).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.recommend_slot_1).getVisibility());
    }

    /** The live top-row timers of a picks screen. */
    private static int picksTimers(PicksShowAllActivity picks) throws Exception {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("PicksTopItemThread")) {
                java.lang.reflect.Field owner = thread.getClass().getDeclaredField("activity");
                owner.setAccessible(true);
                count += owner.get(thread) == picks && thread.isAlive() ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void picksScreenRunsOneTopRowTimerAfterRegainingFocusAndNoneOnceGone() throws Exception {
        org.robolectric.android.controller.ActivityController<PicksShowAllActivity> controller =
                Robolectric.buildActivity(PicksShowAllActivity.class).setup();
        for (boolean focus : new boolean[] {true, false, true}) {
            controller.windowFocusChanged(focus);
            idle(0);
        }
        Thread.sleep(300);
        assertEquals(1, picksTimers(controller.get()));
        controller.destroy();
        Thread.sleep(300);
        assertEquals(0, picksTimers(controller.get()));
    }

    @Test
    public void adWidgetShowsItsNoAdState() throws InterruptedException {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Intent screenOn = new Intent(Intent.ACTION_SCREEN_ON);
        int receivers = shadowOf(launcher.getApplication()).getReceiversForIntent(screenOn).size();
        AdWidget ad = new AdWidget(launcher);
        idle(1000);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.top_left_corner_container_ad).getVisibility());
        assertEquals(0, ((ViewGroup) ad.findViewById(R.id.bottom_left_corner_container_ad)).getChildCount());
        // Its screen-on receiver goes with the widget.
        ViewGroup window = (ViewGroup) launcher.getWindow().getDecorView();
        window.addView(ad);
        window.removeView(ad);
        assertEquals(receivers, shadowOf(launcher.getApplication()).getReceiversForIntent(screenOn).size());
    }

    @Test
    public void batterySaverShowsTheLevel() {
        context().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Activity saver = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        assertEquals(context().getString(R.string.battery_level, 40),
                ((TextView) saver.findViewById(R.id.battery_level)).getText().toString());
    }

    @Test
    public void globalSearchBarOpensTheSearchOrLeavesItsButtonOut() throws InterruptedException {
        View bar = placed(8081, -1, 4);
        assertNull(bar.findViewById(R.id.left_button));

        ComponentName search = LauncherTestSupport.installApp("com.example.search", "Search");
        android.content.IntentFilter global = new android.content.IntentFilter(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        global.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(search, global);
        View left = new com.cydarel.lowidget.SearchWidgetView(launcher, true).findViewById(R.id.left_button);
        left.performClick();
        assertEquals(search, shadowOf(launcher).getNextStartedActivity().getComponent());
        // The search app goes after the bar was made: a tap starts nothing.
        shadowOf(context().getPackageManager()).clearIntentFilterForActivity(search);
        left.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void superWidgetTapAddsTheWidgetInPlaceOfThePlaceholderOnAFreshStart() throws InterruptedException {
        LauncherModel.widgetProviders.clear();
        LauncherTestSupport.installApp("com.kk.superwidget", "Super widget");
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.kk.superwidget", "com.kk.superwidget.receiver.AppWidget_4X1");
        provider.providerInfo = new android.content.pm.ActivityInfo();
        provider.providerInfo.packageName = "com.kk.superwidget";
        provider.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context());
        shadowOf(manager).addInstalledProvider(provider);
        View placeholder = placed(8086, -1, 4);
        // Binding refused: the placeholder stays and keeps no cell for a later widget.
        placeholder.findViewById(R.id.item).performClick();
        idle(100);
        org.robolectric.shadows.ShadowActivity.IntentForResult bind;
        do {
            bind = shadowOf(launcher).getNextStartedActivityForResult();
        } while (bind.requestCode != 11);
        shadowOf(launcher).receiveResult(bind.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNotNull(placeholder.getParent());
        assertNull(launcher.pendingCellXY);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        placeholder.findViewById(R.id.item).performClick();
        idle(100);
        CellLayout page = (CellLayout) launcher.getWorkspace().getPageAt(0);
        assertTrue(page.getChildAt(0, 1) instanceof android.appwidget.AppWidgetHostView);
        assertNull(placeholder.getParent());
        assertEquals(1, LauncherTestSupport.items(page).size());
        assertEquals(0, context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType=5", null, null).getCount());
    }
}
