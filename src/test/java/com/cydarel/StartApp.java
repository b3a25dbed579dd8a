package com.cydarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydarel.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: Robolectric, the host, creates the application; this class does the rest of the
 * host's part. It starts the stand-in server (the app's servers), installs the apps of
 * -Dstart.apps=pkg1,pkg2 (one launchable activity each),
 * starts the activity of -Dstart=CLASS (default: the manifest's HOME activity) with the string
 * extras given as -Dstart.extra.NAME=VALUE, runs the services the app starts (when the activity
 * started some, it opens it again once they have run, as a user coming back to it), runs the main
 * looper, taps the views whose id names
 * -Dstart.tap=id1,id2 gives, prints the texts that the window shows and saves it as
 * target/screens/NAME.png.
 * Run: mvn -B -q test -Dtest=StartApp [-Dstart=...] [-Dstart.apps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final int WALLPAPER = Color.rgb(0x30, 0x4f, 0x6e);

    @Test
    public void start() throws Exception {
        HostServices.pointServerIpHere();
        // The device's wallpaper: the colour that the host draws behind the window.
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        HostWallpaperManager.wallpaper = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        HostWallpaperManager.wallpaper.eraseColor(WALLPAPER);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String pkg : System.getProperty("start.apps", "").split(",")) {
            if (!pkg.trim().isEmpty()) {
                installApp(pm, pkg.trim());
            }
        }
        // As a device, the host has a global search activity (the search bar widget opens it).
        IntentFilter search = new IntentFilter(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        search.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(installApp(pm, "com.example.search"), search);
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName());
        String name = System.getProperty("start", "");
        if (name.isEmpty()) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = pm.resolveActivity(home, 0);
            if (info == null) {
                System.out.println("No HOME activity is declared in the manifest.");
                return;
            }
            name = info.activityInfo.name;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (Map.Entry<Object, Object> e : System.getProperties().entrySet()) {
            String key = e.getKey().toString();
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), e.getValue().toString());
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // The app's servers are the stand-in server.
        StandInServer.start();
        try {
            show(cls, intent);
        } finally {
            StandInServer.stop();
        }
    }

    private static void show(Class<? extends Activity> cls, Intent intent) throws Exception {
        HostServices.runStarted();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        if (HostServices.runStarted() > 0) {
            // What the activity asked its servers for has come: it shows when the user comes back.
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            HostServices.runStarted();
            settle();
        }
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                // The user taps the view of that id, as a person would after the start.
                find(root, activity.getResources().getIdentifier(tap.trim(), "id", activity.getPackageName()))
                        .performClick();
                settle();
                HostServices.runStarted();
                settle();
            }
        }
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The host draws its wallpaper behind the window.
        canvas.drawColor(WALLPAPER);
        // As a device's frame, the window is drawn at the current time (its view animations where they are).
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                "mDrawingTime", android.os.SystemClock.uptimeMillis());
        root.draw(canvas);
        File out = new File("target/screens", cls.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out);
    }

    /** Runs the main looper while the app's background work (tasks, image loads) comes back to it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // The clock moves on too, for the work that waits for it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static ComponentName installApp(PackageManager pm, String pkg) {
        ShadowPackageManager shadow = shadowOf(pm);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadow.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        ActivityInfo activity = shadow.addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = info.applicationInfo.nonLocalizedLabel;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadow.addIntentFilterForActivity(main, filter);
        return main;
    }

    /** The view of that id, also inside the windows of the activities that tabs show. */
    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            // Ids that the code gives in numbers (not resources) print as the number.
            String id = view.getId() == View.NO_ID ? "-" : (view.getId() >>> 24) == 0
                    ? String.valueOf(view.getId()) : view.getResources().getResourceEntryName(view.getId());
            System.out.println(view.getClass().getSimpleName() + " " + id + " \""
                    + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
