package com.cydarel.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** What the launcher's tests share: apps to install, saved items, and waiting for the model. */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with one launchable activity, pkg/.Main, labelled label. */
    static ComponentName installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(context().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Saves an item in the launcher's database and returns its id. */
    static long saveItem(int itemType, long container, long screen, int x, int y, String title, ComponentName app) {
        ContentValues values = new ContentValues();
        values.put(LauncherProvider.ITEM_TYPE, itemType);
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screen);
        values.put(LauncherProvider.CELLX, x);
        values.put(LauncherProvider.CELLY, y);
        values.put(LauncherProvider.SPANX, 1);
        values.put(LauncherProvider.SPANY, 1);
        values.put(LauncherProvider.TITLE, title);
        if (app != null) {
            values.put(LauncherProvider.INTENT, AppInfo.makeLaunchIntent(app).toUri(0));
        }
        return Long.parseLong(context().getContentResolver().insert(LauncherProvider.CONTENT_URI, values)
                .getLastPathSegment());
    }

    /** Saves an own widget (its view id, as edit mode saves it) at cell 0,1 of the first page. */
    static void saveWidget(int viewId, int widgetId, int spanX) {
        ContentValues values = new ContentValues();
        values.put(LauncherProvider.ITEM_TYPE, ItemInfo.ITEM_TYPE_CUSTOM_WIDGET);
        values.put(LauncherProvider.CONTAINER, ItemInfo.CONTAINER_DESKTOP);
        values.put(LauncherProvider.SCREEN, 0);
        values.put(LauncherProvider.CELLX, 0);
        values.put(LauncherProvider.CELLY, 1);
        values.put(LauncherProvider.SPANX, spanX);
        values.put(LauncherProvider.SPANY, 1);
        values.put(LauncherProvider.APPWIDGET_ID, widgetId);
        values.put(LauncherProvider.APPWIDGET_PROVIDER, String.valueOf(viewId));
        context().getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
    }

    /** Lets the loader thread and the main thread run until both are idle. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            LauncherApplication.postToLoader(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the clock and the worker threads run until the condition holds, and asserts it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The item views of a page or of the dock. */
    static ArrayList<View> items(CellLayout layout) {
        ArrayList<View> views = new ArrayList<View>();
        CellLayoutPosition container = layout.getChildrenContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            views.add(container.getChildAt(i));
        }
        return views;
    }

    /** The main thread runs what is posted to it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the home screen and waits for its model. */
    static Launcher startLauncher() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        return launcher;
    }

    /** Sends the broadcast as the app's senders do and lets the receivers run. */
    static void broadcast(Intent intent) {
        context().sendBroadcast(intent);
        idle();
    }

    /** Taps the preference's row in the list, as a user does. */
    static void click(ListView list, Preference preference) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(preference.getKey() + " is not in the list");
    }
}
