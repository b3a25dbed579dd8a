package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The screenshot tool's capture: the launcher writes its desktop, and the editor opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ScreenshotTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's wallpaper service with a wallpaper set: a picture twice the screen's width. */
    @Implements(WallpaperManager.class)
    public static class HostWithWallpaper {
        @Implementation
        protected Drawable getDrawable() {
            DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            Bitmap wallpaper = Bitmap.createBitmap(screen.widthPixels * 2, screen.heightPixels, Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(Color.BLUE);
            return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
        }

        @Implementation
        protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
        }

        @Implementation
        protected void setWallpaperOffsetSteps(float xStep, float yStep) {
        }
    }

    private Launcher startCapture() throws InterruptedException {
        Robolectric.buildService(ScreenShotService.class)
                .withIntent(new Intent("com.cydarel.loscreenshot.ACTION_CAPTURE")).create().startCommand(0, 1);
        assertTrue(ScreenShotService.capturing);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.cydarel.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT".equals(i.getAction())));

        // What the launcher does on that broadcast.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        settle();
        launcher.startBackgroundLoad();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Before
    public void noCaptureYet() {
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
    @Config(shadows = HostWithWallpaper.class)
    public void captureWritesTheDesktopAndOpensItInTheEditor() throws InterruptedException {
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
