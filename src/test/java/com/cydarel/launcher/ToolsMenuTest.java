/*
 * Robolectric tests that open LauncherSetting the way the launcher starts it, slide its menu open,
 * and drive its tool grid, favourite-app pager, clean-up button, mirror tool and kid zone.
 * openMenu must run before tapTool or any view lookup, because it sets the setting field they
 * read. tapTool reopens the menu before each tap and returns the intent of the activity that was
 * started. broadcast searches every broadcast the application has sent so far. AsyncTask work runs
 * inline, and the main looper is advanced by a second after each step, so a tap's results can be
 * checked straight away.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.kidzone.KidZoneActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.loscreenshot.LOScreenShotActivity;
import com.cydarel.lowidget.toolbox.battery.BatterySaverActivity;
import com.cydarel.slidingmenu.ClearAdDialogActivity;
import com.cydarel.slidingmenu.LOtoolsMirrorActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The sliding tools menu as the settings screen shows it: tools, favourites, clean-up, mirror, kid zone. */
@RunWith(RobolectricTestRunner.class)
public class ToolsMenuTest {
    /**
     * Assigned by openMenu; null until it runs.
     */
    private LauncherSetting setting;

    @Before
    public void runTasksInline() {
        // Runs every AsyncTask's background work on the calling thread, so it has finished by the
        // time execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /** The settings as the launcher opens them, with their menu slid open. */
    private void openMenu() throws InterruptedException {
        Launcher launcher = startLauncher();
        launcher.openSettings();
        // openSettings is expected to start LauncherSetting; that exact intent builds the
        // activity, so any extras the launcher adds reach it.
        setting = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        setting.getSlidingMenu().showMenu();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs whatever falls due within it,
        // which covers posted and delayed work such as the menu's slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // Builds a fresh item view from the adapter and passes the position as both position and
        // id, so the click listener sees the id equal to the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /** Taps the tool with the id; returns the activity it started, null for none. */
    private Intent tapTool(int toolId) {
        GridView tools = (GridView) setting.findViewById(R.id.loo_tool_grid_view);
        for (int i = 0; i < tools.getAdapter().getCount(); i++) {
            if ((Integer) tools.getAdapter().getItem(i) == toolId) {
                setting.getSlidingMenu().showMenu();
                idle();
                tapItem(tools, i);
                // Null when the tap started no activity, as with the mirror and no front camera.
                return shadowOf(setting).getNextStartedActivity();
            }
        }
        // The tool id is missing from the grid, so the test fails and names the id.
        throw new AssertionError(toolId);
    }

    private static boolean broadcast(String action) {
        // Recorded broadcasts are never cleared here, so a match stays true for the rest of the
        // test.
        for (Intent sent : shadowOf((android.app.Application) context()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Registers a camera id with its facing so the camera lookup finds it.
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void eachToolStartsWhatItNames() throws Exception {
        openMenu();
        // while the menu is open, its tools panel hears the guest-mode unlock
        assertFalse(shadowOf((android.app.Application) context()).getReceiversForIntent(new Intent("com.cydarel.ACTION_UNLOCK_GUEST_MODE")).isEmpty());
        // Cleaner is not installed in this test, so the tool opens its store page instead.
        assertEquals("market://details?id=com.cydarel.cleaner", tapTool(101).getDataString());
        assertEquals(BatterySaverActivity.class.getName(), tapTool(102).getComponent().getClassName());
        assertTrue(broadcast("com.cydarel.ACTION_ACTIVITY_BATTERY_SAVER"));
        assertEquals(LOScreenShotActivity.class.getName(), tapTool(103).getComponent().getClassName());
        assertEquals(KidZoneActivity.class.getName(), tapTool(105).getComponent().getClassName());
        assertTrue(broadcast("com.cydarel.ACTION_KIDZONE_ACTIVITY"));
        // the guest tool asks the launcher, which comes to the front for the guest pattern
        assertEquals(Launcher.class.getName(), tapTool(106).getComponent().getClassName());
        assertTrue(broadcast("com.cydarel.ACTION_UNLOCK_GUEST_MODE"));
        // a started tool closes the menu
        assertFalse(setting.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void installedCleanerStartsItself() throws Exception {
        installApp("com.cydarel.cleaner", "Cleaner");
        openMenu();
        assertEquals(new ComponentName("com.cydarel.cleaner", "com.cydarel.cleaner.Main"), tapTool(101).getComponent());
    }

    @Test
    public void editedToolsAreTheOnesShown() throws Exception {
        openMenu();
        setting.findViewById(R.id.loo_edit_tools).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The expected config below lacks 101, the first tool in the grid, so ticking entry 0
        // removes it, and the grid then shows the five ids that remain.
        tapItem(dialog.getListView(), 0);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("102;103;104;105;106", SettingsPrefs.getToolsConfig(context()));
        assertEquals(5, ((GridView) setting.findViewById(R.id.loo_tool_grid_view)).getAdapter().getCount());
    }

    @Test
    public void favouriteAppsShowAndStart() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName maps = installApp("com.example.maps", "Maps");
        // The saved list holds flattened component names, each followed by a semicolon.
        SettingsPrefs.saveSelectedApps(context(), mail.flattenToString() + ";");
        openMenu();
        ViewPager pager = (ViewPager) setting.findViewById(R.id.loo_app_pager);
        // The pager's first child is the grid of the first page.
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals(1, page.getAdapter().getCount());
        tapItem(page, 0);
        assertEquals(mail, shadowOf(setting).getNextStartedActivity().getComponent());

        // saved since: the next opening shows them
        SettingsPrefs.saveSelectedApps(context(), maps.flattenToString() + ";" + mail.flattenToString() + ";");
        setting.getSlidingMenu().showMenu();
        idle();
        // The same grid object is refilled when the menu opens again, and its order follows the
        // saved string, so Maps now comes first.
        assertEquals(2, page.getAdapter().getCount());
        tapItem(page, 0);
        assertEquals(maps, shadowOf(setting).getNextStartedActivity().getComponent());
    }

    @Test
    public void cleanupShowsMemoryAndTheResult() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        // 4 GiB in total with 1 GiB free gives 3/4 used, the 75% in the title.
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        openMenu();
        assertEquals("Memory 75% used", ((TextView) setting.findViewById(R.id.title)).getText().toString());
        setting.findViewById(R.id.cleanup).performClick();
        idle();
        Intent result = shadowOf(setting).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        // The expected message formats a freed size of 0 bytes.
        assertEquals(context().getString(R.string.cleanup_result, CleanupWidgetHelper.formatSize(0)),
                result.getStringExtra("message"));
    }

    @Test
    public void mirrorPreviewsTheFrontCamera() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        openMenu();
        Intent intent = tapTool(104);
        assertEquals(LOtoolsMirrorActivity.class.getName(),
                context().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity mirror = Robolectric.buildActivity(LOtoolsMirrorActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) mirror.findViewById(R.id.preview_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so the callbacks are invoked by hand;
        // surfaceCreated is where the preview opens a camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Id 1 is the front camera added above.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void mirrorWithoutFrontCameraSaysSo() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        openMenu();
        // With only a back camera, no activity is started and a toast is shown instead.
        assertNull(tapTool(104));
        assertEquals(context().getString(R.string.camera_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kidZoneShowsItsAppsAndEnds() throws Exception {
        ComponentName game = installApp("com.example.game", "Game");
        android.preference.PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_kidzone_apps", game.flattenToString() + ";").commit();
        openMenu();
        Intent intent = tapTool(105);
        org.robolectric.android.controller.ActivityController<KidZoneActivity> controller =
                Robolectric.buildActivity(KidZoneActivity.class, intent).setup();
        KidZoneActivity zone = controller.get();
        GridView apps = (GridView) zone.findViewById(R.id.kidzone_grid);
        assertEquals("Game", apps.getAdapter().getItem(0).toString());
        tapItem(apps, 0);
        assertEquals(game, shadowOf(zone).getNextStartedActivity().getComponent());
        zone.finish();
        // Runs the activity through pause, stop and destroy after finish; the finish broadcast is
        // checked only after destroy.
        controller.pause().stop().destroy();
        assertTrue(broadcast("com.cydarel.ACTION_KIDZONE_FINISH"));
    }
}
