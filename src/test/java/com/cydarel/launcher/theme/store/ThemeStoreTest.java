/*
 * Exercises the theme store through its screens. @Before starts StandInServer for every test and
 * stops it afterwards. fetchConfigs runs the config services through HostServices so the served
 * configs and files land on the device. openStore then opens the tab host, whose tab screens are
 * reached through its local activity manager, and lists are read as grids of ThemeItem.
 * Robolectric only records started activities, so the tests build each next screen from the
 * recorded intent. Static state that outlives a test, the wallpaper HostWallpaperManager holds and
 * ScreenInfo's memory figure, is reset around the tests that use it.
 */
package com.cydarel.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cydarel.launcher.LauncherTestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cydarel.HostServices;
import com.cydarel.HostWallpaperManager;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.LauncherTestSupport;
import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.theme.store.config.LockerThemeConfigService;
import com.cydarel.launcher.theme.store.config.ScreenInfo;
import com.cydarel.launcher.theme.store.config.ThemeConfigService;
import com.cydarel.launcher.theme.store.config.WpaperConfigService;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.standin.StandInServer;
import com.lib.ch.ChargingVersionService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The store through its screens, with the stand-in server serving the configs and files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        HostServices.pointServerIpHere();
        StandInServer.start();
        // Clearing the held wallpaper means a test that waits for it to become non-null sees only
        // a wallpaper its own steps set.
        HostWallpaperManager.wallpaper = null;
    }

    @After
    public void stopServer() throws Exception {
        StandInServer.stop();
        LauncherTestSupport.settle();
    }

    /** The app's charging config (naming the server), then the store's three configs, as served. */
    private void fetchConfigs() throws Exception {
        // runStarted is called both before and after the three requests. The first run lets the
        // charging config name the server; the second runs the work the requests started.
        HostServices.runStarted();
        ThemeConfigService.requestConfigUpdate(app);
        LockerThemeConfigService.requestConfigUpdate(app);
        WpaperConfigService.requestConfigUpdate(app);
        HostServices.runStarted();
    }

    private LOStoreTabHostActivity openStore(String tab) throws InterruptedException {
        Intent intent = new Intent(app, LOStoreTabHostActivity.class).putExtra(LOStoreTabHostActivity.EXTRA_TAB_STRING, tab);
        LOStoreTabHostActivity store = Robolectric.buildActivity(LOStoreTabHostActivity.class, intent).setup().get();
        // tabHost may not be set yet when setup returns, so the helper waits for it. A null or
        // unknown tab name is accepted.
        waitFor(() -> store.tabHost != null);
        return store;
    }

    private static Activity tabActivity(LOStoreTabHostActivity store) {
        // The host's current child activity is the screen of the selected tab.
        return store.getLocalActivityManager().getCurrentActivity();
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every adapter item must be a ThemeItem, and the names keep adapter order.
            names.add(((ThemeItem) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static void tap(AdapterView<?> list, int position) {
        // The row view comes from the adapter with nothing to recycle, and the position doubles as
        // the item id. Idling the main looper runs what the click posted, such as a menu dialog.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of that label in the theme menu that shows. */
    private static void tapMenu(String label) {
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu is the latest dialog, and its ListView is the first child of its content frame.
        // Rows are matched by their label string.
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                tap(list, i);
                return;
            }
        }
        // Reaching this line means no row carried the label.
        throw new AssertionError("no row " + label);
    }

    private static GridView grid(View page) {
        return (GridView) page.findViewById(R.id.theme_content_grid);
    }

    @Test
    public void opensOnTheTabTheIntentNamesWithItsScreen() throws Exception {
        // The fifth name is not a known tab, and it is expected to open the themes screen just as
        // THEME does.
        String[] tabs = {"THEME", "LOCKER", "WALLPAPER", "APPS", "UNKNOWN"};
        Class<?>[] screens = {ThemeTabActivity.class, LockerThemeTabActivity.class, WallpaperTabActivity.class,
                com.cydarel.ad.AdAppRecommendActivity.class, ThemeTabActivity.class};
        String[] titles = {"Themes", "Lock screen themes", "Wallpapers", "Recommended apps", "Themes"};
        for (int i = 0; i < tabs.length; i++) {
            LOStoreTabHostActivity store = openStore(tabs[i]);
            assertEquals(screens[i], tabActivity(store).getClass());
            assertEquals(titles[i], store.getActionBar().getTitle().toString());
        }
        LOStoreTabHostActivity store = openStore(null);
        // The app-picks broadcast puts a drawable on the right side of the apps button (index 2 of
        // the compound drawables). Checking the apps tab removes it and selects the APPS tab.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_APP_PICKS_IS_NEW"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(store.appsTabButton.getCompoundDrawables()[2]);
        store.tabGroup.check(R.id.store_tab_apps);
        assertNull(store.appsTabButton.getCompoundDrawables()[2]);
        assertEquals("APPS", store.tabHost.getCurrentTabTag());
    }

    @Test
    public void servedThemesShowOnlineAndADownloadedOneIsInstalled() throws Exception {
        fetchConfigs();
        ThemeTabActivity themes = (ThemeTabActivity) tabActivity(openStore("THEME"));
        // The online page is shown only after its tab is clicked.
        themes.findViewById(R.id.theme_tab_online).performClick();
        GridView online = grid(themes.findViewById(R.id.theme_online));
        // Future needs a newer app; Aurora and Forest are apps that are not installed.
        assertEquals(4, online.getAdapter().getCount());
        assertTrue(names(online).containsAll(List.of("Neon", "Ocean", "Aurora", "Forest")));
        // Tapping Neon opens a dialog whose positive button starts the download. The installed
        // grid is then polled until Neon appears.
        tap(online, names(online).indexOf("Neon"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GridView installed = grid(themes.findViewById(R.id.theme_installed));
        waitFor(() -> names(installed).contains("Neon"));
        String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Both the theme folder on external storage and the wallpaper under themeBasePath must
        // exist.
        assertTrue(new File(sd + "/Theme/Neon").exists());
        assertTrue(new File(SettingsPrefs.themeBasePath + "Neon/wallpaper.jpg").exists());
    }

    @Test
    public void aPreviewThatIsNotServedLeavesNoIconFile() throws Exception {
        fetchConfigs();
        // Neon's served preview is stored as a non-empty icon file.
        assertTrue(new File(ThemeConfigService.getIconPath("com.cydarel.theme.kit.Neon")).length() > 0);
        // Future's preview is not on the server: no empty file stands for it, so the next run tries again.
        assertFalse(new File(ThemeConfigService.getIconPath("com.cydarel.theme.kit.Future")).exists());
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnPreview() {
        // The first item has a served preview; the second has a local package name and no preview.
        ThemeItem remote = new ThemeItem();
        remote.packageName = "com.cydarel.theme.kit.Neon";
        remote.preview = "http://themes.cdn.example/cc_theme/preview/neon.png";
        ThemeItem local = new ThemeItem();
        local.packageName = "native";
        ThemePreviewAdapter adapter = new ThemePreviewAdapter(app, new ArrayList<ThemeItem>(List.of(remote, local)));
        // The card is built for the remote item and then reused for the local one.
        View card = adapter.getView(0, null, new FrameLayout(app));
        adapter.getView(1, card, null);
        // After rebinding, the reused card must show no preview, so the remote image does not stay
        // on the local item.
        assertNull(((ImageView) card.findViewById(R.id.preview)).getDrawable());
    }

    /** Installs an app whose one activity answers those theme intents; its label is its last name. */
    private void installThemeApp(String pkg, String... actions) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName theme = new ComponentName(pkg, pkg + ".Theme");
        // The label is the text after the last dot: com.example.glass gives glass.
        pm.addActivityIfNotPresent(theme).nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        for (String action : actions) {
            // One filter is added per action, all on the same activity.
            pm.addIntentFilterForActivity(theme, new IntentFilter(action));
        }
    }

    @Test
    public void anAppListedByTwoThemeIntentsLeavesTheOthersApplicable() throws Exception {
        // glass answers two theme intents and wood answers one. The expected grid lists glass only
        // once, after the two built-in themes.
        installThemeApp("com.example.glass", "org.adw.launcher.THEMES", "com.kk.launcher.themes");
        installThemeApp("com.example.wood", "com.kk.launcher.themes");
        ThemeTabActivity themes = (ThemeTabActivity) tabActivity(openStore("THEME"));
        GridView installed = grid(themes.findViewById(R.id.theme_installed));
        assertEquals(List.of("Pocky L", "Holo", "glass", "wood"), names(installed));
        ThemeItem glass = (ThemeItem) installed.getAdapter().getItem(2);
        ThemeItem wood = (ThemeItem) installed.getAdapter().getItem(3);
        // Applying wood and then glass must move the current mark from wood to glass, so the app
        // listed twice still applies normally.
        tap(installed, 3);
        tapMenu("Apply");
        waitFor(() -> wood.current);
        tap(installed, 2);
        tapMenu("Apply");
        waitFor(() -> glass.current && !wood.current);
    }

    @Test
    public void closedThemePagesStopListening() {
        ActivityController<ThemeTabActivity> themes = Robolectric.buildActivity(ThemeTabActivity.class).setup();
        // Opening the online tab creates the online page, so both pages exist before the destroy.
        themes.get().findViewById(R.id.theme_tab_online).performClick();
        themes.destroy();
        // After the destroy, no receiver answers either page's action.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ThemeOnlineView.uninstalledThemeAction)));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ThemeInstalledView.installedThemeAction)));
    }

    @Test
    public void appliedThemesReachTheLauncherWithTheirWallpaper() throws Exception {
        // The launcher is created first, and the theme package and name are read through it as the
        // context.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        fetchConfigs();
        // Neon is downloaded directly with ThemeDownloadTask instead of through the online grid.
        new com.cydarel.launcher.util.ThemeDownloadTask("http://themes.cdn.example/cc_theme/files/Neon",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Theme/", app).execute();
        ThemeTabActivity themes = (ThemeTabActivity) tabActivity(openStore("THEME"));
        GridView installed = grid(themes.findViewById(R.id.theme_installed));
        waitFor(() -> names(installed).contains("Neon"));

        // Applying the built-in Pocky L sets its package, com.cydarel.androidL, and its name.
        tap(installed, names(installed).indexOf("Pocky L"));
        tapMenu("Apply");
        waitFor(() -> "com.cydarel.androidL".equals(SettingsPrefs.getThemePackage(launcher)));
        assertEquals("Pocky L", SettingsPrefs.getThemeName(launcher));

        tap(installed, names(installed).indexOf("Neon"));
        tapMenu("Apply");
        // Applying Neon sets the wallpaper. @Before cleared it, so a non-null value can only come
        // from this apply.
        waitFor(() -> HostWallpaperManager.wallpaper != null);
        assertEquals("com.cydarel.theme.kit.Neon", SettingsPrefs.getThemePackage(launcher));
        // The folders read the theme's folder by its name: Neon's own background.
        assertEquals("Neon", SettingsPrefs.getThemeName(launcher));
        Bitmap wallpaper = HostWallpaperManager.wallpaper;
        // The centre pixel must equal the colour the served Neon wallpaper has there, and Neon's
        // item must be marked current.
        assertEquals(0xffaa00ff, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertTrue(((ThemeItem) installed.getAdapter().getItem(names(installed).indexOf("Neon"))).current);

        tap(installed, names(installed).indexOf("Neon"));
        // Delete removes the theme folder, and Neon leaves the installed grid once the looper is
        // idled.
        tapMenu("Delete");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Theme/Neon").exists());
        assertFalse(names(installed).contains("Neon"));
    }

    @Test
    public void lockerTabListsTheServedLockerThemesUntilInstalled() throws Exception {
        fetchConfigs();
        LockerThemeTabActivity locker = (LockerThemeTabActivity) tabActivity(openStore("LOCKER"));
        // The online grid lists both served locker themes until one of them is installed.
        waitFor(() -> names(grid(locker.onlineView)).equals(List.of("Sky", "Stone")));
        PackageInfo sky = new PackageInfo();
        sky.packageName = "com.cydarel.locker.theme.sky";
        // Installing sky and sending PACKAGE_ADDED moves sky out of the online grid and into the
        // installed one.
        shadowOf(app.getPackageManager()).installPackage(sky);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + sky.packageName)));
        waitFor(() -> names(grid(locker.onlineView)).equals(List.of("Stone")));
        assertEquals(1, grid(locker.installedView).getAdapter().getCount());
        // Without the locker app, applying offers its store page.
        tap(grid(locker.installedView), 0);
        tapMenu("Apply");
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Locker needed", shadowOf(offer).getTitle().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.cydarel.locker", market.getDataString());
    }

    @Test
    public void aServedWallpaperIsDownloadedCroppedAndSet() throws Exception {
        fetchConfigs();
        WallpaperTabActivity wallpapers = (WallpaperTabActivity) tabActivity(openStore("WALLPAPER"));
        GridView grid = (GridView) wallpapers.findViewById(R.id.wallpaper_grid);
        // The served config lists two wallpapers.
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 0);
        // The viewer is built from the intent the tap started. Later the cropper is built from the
        // intent the viewer started for a result.
        WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The first page's WallpaperItem tag reports when its image has loaded, and the loading
        // view is gone by then.
        waitFor(() -> viewer.viewPager.getChildCount() > 0 && ((WallpaperItem) viewer.viewPager.getChildAt(0).getTag()).loaded);
        assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());
        viewer.findViewById(R.id.wallpaper_crop).performClick();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class,
                shadowOf(viewer).getNextStartedActivityForResult().intent).setup().get();
        // The screen size crops to the display width, which the set wallpaper's width must match.
        // Its top-left pixel must equal the expected colour.
        cropper.findViewById(R.id.wallpaper_size_screen).performClick();
        cropper.findViewById(R.id.wallpaper_set).performClick();
        waitFor(() -> cropper.isFinishing());
        Bitmap wallpaper = HostWallpaperManager.wallpaper;
        assertEquals(cropper.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(0xff4fc3f7, wallpaper.getPixel(0, 0));
    }

    @Test
    public void aServedWallpaperShowsOnALowMemoryDevice() throws Exception {
        fetchConfigs();
        WallpaperTabActivity wallpapers = (WallpaperTabActivity) tabActivity(openStore("WALLPAPER"));
        tap((GridView) wallpapers.findViewById(R.id.wallpaper_grid), 0);
        // Metrics are loaded before the memory figure is saved and replaced. The finally block
        // puts the old value back, because the field is static and outlives this test.
        ScreenInfo.loadDisplayMetrics(app);
        Long memory = ScreenInfo.totalMemory;
        // Below 1 GB (in kB) the viewer downloads the full image itself.
        ScreenInfo.totalMemory = 500000L;
        try {
            WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            waitFor(() -> viewer.viewPager.getChildCount() > 0 && ((WallpaperItem) viewer.viewPager.getChildAt(0).getTag()).loaded);
        } finally {
            ScreenInfo.totalMemory = memory;
        }
    }

    @Test
    public void withTheServerDownOrABadConfigNothingIsStored() throws Exception {
        // The charging config is fetched while the server is up. The server is then stopped so the
        // three config requests fail, and restarted for the second half.
        HostServices.runStarted();
        StandInServer.stop();
        fetchConfigs();
        StandInServer.start();
        assertNoConfig();
        ThemeTabActivity themes = (ThemeTabActivity) tabActivity(openStore("THEME"));
        themes.findViewById(R.id.theme_tab_online).performClick();
        // With no config stored, the online grid is empty.
        assertEquals(0, grid(themes.findViewById(R.id.theme_online)).getAdapter().getCount());

        // The server address is overridden in the charging preferences, which getServerIp reads.
        // The next fetch therefore gets answers the test expects to be rejected as a bad config.
        app.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit()
                .putString("server_ip", "bad.cdn.example").commit();
        assertEquals("bad.cdn.example", ChargingVersionService.getServerIp(app));
        fetchConfigs();
        assertNoConfig();
        // The locker tab falls back on the list that the app ships, which names no theme.
        LockerThemeTabActivity locker = (LockerThemeTabActivity) tabActivity(openStore("LOCKER"));
        // A task loads the locker list; its FINISHED status marks the fallback list as shown.
        waitFor(() -> locker.onlineView.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(0, grid(locker.onlineView).getAdapter().getCount());
    }

    private static void assertNoConfig() throws Exception {
        // Each stored-config reader must throw IOException, meaning no file was written. The
        // wallpaper config reader returns null instead.
        for (java.util.concurrent.Callable<String> read : List.<java.util.concurrent.Callable<String>>of(
                ThemeConfigService::readThemeConfig, ThemeConfigService::readNewThemeConfig, LockerThemeConfigService::readLockerConfig)) {
            try {
                read.call();
                // If a reader returns normally, a config file exists.
                throw new AssertionError("a config was stored");
            } catch (java.io.IOException expected) {
                // No file to read.
            }
        }
        assertNull(com.cydarel.launcher.theme.store.download.ThemeStoreHelper.readWallpaperConfig());
    }
}
