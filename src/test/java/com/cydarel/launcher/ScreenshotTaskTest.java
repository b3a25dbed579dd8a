package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.cydarel.HostWallpaperManager;
import com.cydarel.loscreenshot.HidenActivity;
import com.cydarel.loscreenshot.ScreenShotShow;
import com.cydarel.loscreenshot.service.ScreenShotService;
import com.cydarel.loscreenshot.util.ScreenShotFiles;
import com.cydarel.loscreenshot.util.StoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screenshot tool's capture: the launcher writes its desktop, and the editor opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ScreenshotTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Launcher startCapture() throws InterruptedException {
        Robolectric.buildService(ScreenShotService.class)
                .withIntent(new Intent("com.cydarel.loscreenshot.ACTION_CAPTURE")).create().startCommand(0, 1);
        assertTrue(ScreenShotService.capturing);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.cydarel.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT".equals(i.getAction())));

        // What the launcher does on that broadcast.
        Launcher launcher = startLauncher();
        launcher.startBackgroundLoad();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Before
    public void noCaptureYet() {
        HostWallpaperManager.wallpaper = null;
        ScreenShotService.isShowing = false;
        ScreenShotService.capturing = false;
        ScreenShotFiles.lastCapture = null;
    }

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /** The activities started since the last look, by class name. */
    private Map<String, Intent> startedActivities() {
        Map<String, Intent> started = new HashMap<String, Intent>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                intent = shadowOf(app).getNextStartedActivity()) {
            started.put(intent.getComponent().getClassName(), intent);
        }
        return started;
    }

    @Test
    public void captureWritesTheDesktopAndOpensItInTheEditor() throws InterruptedException {
        // The wallpaper that the app set: a picture twice the screen's width.
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        HostWallpaperManager.wallpaper = Bitmap.createBitmap(screen.widthPixels * 2, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Launcher launcher = startCapture();
        Map<String, Intent> started = startedActivities();
        assertTrue(started.containsKey(HidenActivity.class.getName()));
        Intent editor = started.get(ScreenShotShow.class.getName());
        File shot = new File(ScreenShotFiles.lastCapture);
        assertEquals(StoragePaths.getPath(), shot.getParent());
        View decor = launcher.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        Bitmap png = BitmapFactory.decodeFile(shot.getPath());
        assertEquals(decor.getWidth() + "x" + (decor.getHeight() - frame.top), png.getWidth() + "x" + png.getHeight());

        assertEquals(shot.getPath(), editor.getStringExtra("filePath"));
        assertTrue(ScreenShotService.isShowing);
    }

    @Test
    public void captureWithoutAWallpaperEndsWithoutTheEditor() throws InterruptedException {
        startCapture();
        assertNull(ScreenShotFiles.lastCapture);
        assertFalse(ScreenShotService.capturing);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.cydarel.util.ACTION_PROGRESSBAR_DISMISS".equals(i.getAction())));
        Map<String, Intent> started = startedActivities();
        assertTrue(started.containsKey(HidenActivity.class.getName()));
        assertFalse(started.containsKey(ScreenShotShow.class.getName()));
    }
}
