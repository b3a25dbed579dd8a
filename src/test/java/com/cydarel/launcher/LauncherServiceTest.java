/*
 * Drives LauncherService under Robolectric the way its senders do: each test builds intents by
 * action, delivers them through one ServiceController, and idles the main looper so posted work
 * finishes before any assertion. The toolbar tests read the notification back by inflating its
 * RemoteViews. They tap slots by clicking views, so the PendingIntent behind each slot starts the
 * service again with the intent it carries. Icons are checked by the drawable resource they came
 * from, and the boost toast and sidebar windows are checked through the views the shadow
 * WindowManager holds. settle() runs after every test.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The notification toolbar, boost, keep-alive and sidebar operations of LauncherService. */
@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a freshly created service;
     * create() runs only onCreate, and onStartCommand runs later in send() and tap().
     */
    private final ServiceController<LauncherService> controller = Robolectric.buildService(LauncherService.class).create();

    @After
    public void drainLoader() throws InterruptedException {
        // Runs settle() after each test, as LauncherTest does, so work started here is waited out
        // before the next test begins.
        settle();
    }

    /** Starts the service as its senders do: by action, with the app's package. */
    private LauncherService send(String action, int operation, boolean asFlags) {
        // Setting the package makes the intent explicit to this app, as the service's own senders
        // build it.
        Intent intent = new Intent(action).setPackage(context().getPackageName());
        // asFlags picks where the operation code travels: keep-alive and sidebar tests put it in
        // the intent flags, and toolbar tests put it in the "extra_tools_notify_operation" int
        // extra.
        if (asFlags) {
            intent.setFlags(operation);
        } else {
            intent.putExtra("extra_tools_notify_operation", operation);
        }
        // Start id 1 is used here and tap() uses 2; idling afterwards runs whatever the command
        // posted to the main looper, such as notification updates or window adds.
        controller.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private LauncherService toolbar(int operation) {
        // Toolbar commands always go as the extra on ACTION_NOTIFICATION, never as flags.
        return send("com.cydarel.LauncherService.ACTION_NOTIFICATION", operation, false);
    }

    /** The posted toolbar, drawn as the status bar draws it; null when none is posted. */
    private static ViewGroup postedToolbar() {
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // 110 is the id every test here reads the toolbar notification back by; no posted
        // notification yields null.
        android.app.Notification notification = shadowOf(nm).getNotification(110);
        // Applying the RemoteViews into a FrameLayout parent inflates real views, so tests can
        // find slots by id, read their text and click them.
        return notification == null ? null
                : (ViewGroup) notification.contentView.apply(context(), new FrameLayout(context()));
    }

    private static int iconRes(ViewGroup toolbar, int iconId) {
        // getCreatedFromResId returns the resource the ImageView's drawable was built from, so
        // icons can be compared with R.drawable ids instead of pixels.
        return shadowOf(((ImageView) toolbar.findViewById(iconId)).getDrawable()).getCreatedFromResId();
    }

    /** The views the app shows in windows of their own. */
    private static java.util.List<View> windows() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Shadow.extract reaches Robolectric's shadow of the window manager, whose getViews()
        // lists the views added and not yet removed.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
    }

    /** Taps a slot: its PendingIntent is sent and the service gets the intent it carries. */
    private LauncherService tap(ViewGroup toolbar, int itemId) {
        // Drains the queue of already started services so that the poll after the click returns
        // only the intent the tap sends; the empty body is the point of the loop.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // Services the app started before the tap.
        }
        // The click fires the slot's PendingIntent; Robolectric records the resulting service
        // start instead of delivering it.
        toolbar.findViewById(itemId).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(sent);
        // The recorded intent is delivered by hand with start id 2, so the service handles the tap
        // as it would one from the status bar.
        controller.withIntent(sent).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void toolbarPostsFiveSlotsAndIsRemoved() {
        // Operation 100 posts the toolbar; with no saved slot choice, the five default titles
        // below are expected in order.
        toolbar(100);
        ViewGroup toolbar = postedToolbar();
        String[] titles = new String[5];
        int[] ids = {R.id.horizontalScrollView_item0_title, R.id.horizontalScrollView_item1_title,
                R.id.horizontalScrollView_item2_title, R.id.horizontalScrollView_item3_title,
                R.id.horizontalScrollView_item4_title};
        for (int i = 0; i < 5; i++) {
            titles[i] = ((TextView) toolbar.findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("All apps", "Wi-Fi", "Data", "Torch", "Boost"), Arrays.asList(titles));

        // Operation 101 cancels the notification, and the service then stops itself.
        LauncherService service = toolbar(101);
        assertNull(postedToolbar());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void wifiSlotSwitchesWifiAndNetworkLossRedrawsIt() {
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the tap must switch it on and the slot must be redrawn with the on
        // drawable.
        wifi.setWifiEnabled(false);
        toolbar(100);
        tap(postedToolbar(), R.id.horizontalScrollView_item1);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.notification_wifi_on, iconRes(postedToolbar(), R.id.horizontalScrollView_item1_icon));

        // No network any more: the connectivity broadcast redraws the slot as off.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // setNetworkInfo only changes what ConnectivityManager reports; the broadcast that follows
        // is what makes the service read it again.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.notification_wifi_off, iconRes(postedToolbar(), R.id.horizontalScrollView_item1_icon));
    }

    @Test
    public void torchSlotTurnsTheFlashOn() {
        // The device reports a flash and one camera with id 0, so the torch slot has hardware to
        // switch.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        toolbar(100);
        tap(postedToolbar(), R.id.horizontalScrollView_item3);
        assertEquals(R.drawable.notification_torch_on, iconRes(postedToolbar(), R.id.horizontalScrollView_item3_icon));
        // Turning the toolbar off with the torch on leaves no toolbar.
        toolbar(101);
        assertNull(postedToolbar());
    }

    @Test
    public void allAppsAndChosenAppSlotsStartTheirActivities() {
        ComponentName mail = installApp("com.example.mail", "Mail");
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_notification_toolbar_items", "TAB_ALL_APPS;" + mail.flattenToString() + ";").commit();
        toolbar(100);
        ViewGroup toolbar = postedToolbar();
        assertEquals("Mail", ((TextView) toolbar.findViewById(R.id.horizontalScrollView_item1_title)).getText().toString());

        // Slot 0 starts Launcher with EXTRA_IS_START_ALL_APPS set and also sends exactly one
        // ACTION_ALL_APPS broadcast.
        tap(toolbar, R.id.horizontalScrollView_item0);
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("EXTRA_IS_START_ALL_APPS", false));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.cydarel.ACTION_ALL_APPS".equals(i.getAction())).count());

        // A component slot starts that activity directly.
        tap(toolbar, R.id.horizontalScrollView_item1);
        assertEquals(mail, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void boostEndsBackgroundAppsAndToastsTheMegabytesFreed() throws InterruptedException {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 42,
                new String[]{"com.example.game"});
        // IMPORTANCE_CACHED makes the game a background process the boost may end.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(game));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Sizes are in bytes: 2048L << 20 is 2048 MB total and 1024L << 20 is 1024 MB available,
        // leaving 1024 MB in use.
        memory.totalMem = 2048L << 20;
        memory.availMem = 1024L << 20;
        shadowOf(am).setMemoryInfo(memory);
        // The last boost left 1224 MB in use; now 1024 MB are.
        context().getSharedPreferences("cleanup_widget_pref", 0).edit().putLong("RemainMemorySize", 1224L << 20).commit();

        toolbar(100);
        LauncherService service = tap(postedToolbar(), R.id.horizontalScrollView_item4);
        // toastView is set asynchronously, so the test polls up to 100 times at 20 ms each, about
        // 2 s, idling the looper every round.
        for (int i = 0; i < 100 && service.toastView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getBackgroundPackage reports the last package passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // The 1224 MB stored before minus the 1024 MB now in use gives the 200 MB in the toast.
        assertEquals("200 MB freed", ((TextView) service.toastView.findViewById(R.id.myToastText)).getText().toString());
        assertTrue(windows().contains(service.toastView));
        // The stored figure is replaced by the current in-use bytes, 1024L << 20, which the next
        // boost compares against.
        assertEquals(1024L << 20, context().getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0));
    }

    @Test
    public void unknownOperationPostsNothingAndStops() {
        // 42 is no operation the toolbar handles, so nothing is posted and the service stops
        // itself.
        LauncherService service = toolbar(42);
        assertNull(postedToolbar());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void keepAliveHoldsTheServiceUntilReleased() {
        // Keep-alive codes travel as intent flags; after 200 the service keeps running.
        LauncherService service = send("com.cydarel.LauncherService.ACTION_NOT_BE_KILL", 200, true);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // 201 releases the hold and the service stops itself.
        send("com.cydarel.LauncherService.ACTION_NOT_BE_KILL", 201, true);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void sidebarShowsItsHandleAndTogglesThePanel() {
        // Code 300 shows the sidebar handle as a window of its own.
        LauncherService service = send("com.cydarel.LauncherService.ACTION_SIDEBAR", 300, true);
        assertTrue(service.overlayManager.getHandle().isShowing());
        int windows = windows().size();

        // The toggle broadcast opens the panel, adding exactly one window to the count taken after
        // the handle appeared.
        context().sendBroadcast(new Intent("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.overlayManager.isShowing());
        assertEquals(windows + 1, windows().size());

        // Code 301 removes both the panel and the handle, so the count ends one below the earlier
        // figure, and overlayManager is cleared.
        send("com.cydarel.LauncherService.ACTION_SIDEBAR", 301, true);
        assertEquals(windows - 1, windows().size());
        assertNull(service.overlayManager);
    }

    @Test
    public void theSidebarPanelShowsTheChosenItemsAndOpensThem() {
        // Sidebar items are semicolon-terminated keys; the panel shows one child for each, in this
        // order.
        SettingsPrefs.setSidebarItems(context(), "pref_sidebar_phone;pref_sidebar_clock;");
        LauncherService service = send("com.cydarel.LauncherService.ACTION_SIDEBAR", 300, true);
        context().sendBroadcast(new Intent("com.cydarel.toucher.ACTION_TOGGLE_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is the window added most recently.
        ViewGroup panel = (ViewGroup) windows().get(windows().size() - 1);
        assertEquals(2, panel.getChildCount());
        assertEquals(context().getString(R.string.pref_sidebar_phone_title), ((TextView) panel.getChildAt(0)).getText().toString());
        // Clicking the phone entry starts ACTION_DIAL and hides the panel.
        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(service.overlayManager.isShowing());
    }

    @Test
    public void returnToHomeBringsTheLauncherBackOverAnotherHome() {
        ComponentName otherHome = installApp("com.example.home", "Home");
        android.content.IntentFilter home = new android.content.IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // A MAIN/HOME filter makes the installed app a second home activity.
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(otherHome, home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = otherHome;
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // The top running task has the other home as its base activity, the case in which
        // returnToHome must start Launcher.
        shadowOf(am).setTasks(Collections.singletonList(task));

        LauncherService.returnToHome(context());
        assertEquals(Launcher.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
