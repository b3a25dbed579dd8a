/*
 * Exercises the Launcher activity end to end under Robolectric on a fixed xxhdpi screen of 411 by
 * 731 dp. Tests seed LauncherProvider with saveItem and install fake apps with installApp. They
 * then start the activity through one ActivityController and call settle(), so the loader's
 * results reach the views before any assertion. Items are found by label across workspace pages,
 * the hotseat and folders, and saved state is checked by querying the provider directly. Package
 * changes are made on the shadow PackageManager before their broadcast, so the launcher sees the
 * new state when it reacts. Static fields such as those of HostWallpaperManager are reset before
 * the step that checks them.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.items;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.cydarel.HostWallpaperManager;
import com.cydarel.launcher.service.BootDeviceBroadcastReceiver;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Fixed qualifiers give every run the same grid metrics and pixel density, which the icon size
 * assertion depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LauncherTest {
    /**
     * Set by start() and reused by the tests that recreate, pause or resume the activity.
     */
    private ActivityController<Launcher> controller;

    /** Nothing of this test may still run on the loader thread when the next test starts. */
    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private Launcher start() throws InterruptedException {
        // setup() runs create, start, resume and visible; settle() then lets the load finish
        // before the activity is handed back.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        settle();
        return controller.get();
    }

    /**
     * Walks the layout's items and matches a BubbleTextView by its text or a FolderIcon by its
     * label view; the first match wins, and null means no item carries that label.
     */
    private static View findLabel(CellLayout layout, String label) {
        for (View view : items(layout)) {
            if (view instanceof BubbleTextView && label.equals(((BubbleTextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof FolderIcon && label.equals(((FolderIcon) view).label.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    private static int countRows(String selection) {
        // A null selection counts every row of CONTENT_URI; the cursor is closed once counted.
        Cursor c = context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    private static void sendPackageBroadcast(String action, String pkg) {
        // The data is "package:" plus the package name, the form package broadcasts carry; idling
        // then runs the receivers on the main looper.
        context().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedItemsShowOnTheirPagesAndInTheDock() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName maps = installApp("com.example.maps", "Maps");
        ComponentName notes = installApp("com.example.notes", "Notes");
        // The third argument is the screen the assertions look on: Mail on screen 0 and the folder
        // on screen 1, while hotseat and folder children pass -1.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 1, 1, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_HOTSEAT, -1, 0, 0, null, maps);
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, "Tools", null);
        // The id the folder row got serves as the container, which puts Notes inside Tools.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 0, 0, null, notes);

        Launcher launcher = start();

        // Two pages follow from items saved on screens 0 and 1.
        assertEquals(2, launcher.workspace.getPageCount());
        assertNotNull(findLabel(launcher.workspace.getScreenWithId(0), "Mail"));
        assertNotNull(findLabel(launcher.getHotseat().getLayout(), "Maps"));
        FolderIcon tools = (FolderIcon) findLabel(launcher.workspace.getScreenWithId(1), "Tools");
        assertEquals(1, tools.getFolder().getItemCount());
        // An app kept in a folder still appears in the all-apps list.
        assertNotNull(AllAppsList.findApp(launcher.allApps, notes));
    }

    @Test
    public void tapsStartAppsAndOpenFolders() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName notes = installApp("com.example.notes", "Notes");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 0, 1, 0, "Tools", null);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 0, 0, null, notes);
        Launcher launcher = start();
        CellLayout page = launcher.workspace.getScreenWithId(0);

        findLabel(page, "Mail").performClick();
        // The click starts the app's component, and getNextStartedActivity pops it from the
        // recorded queue.
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        findLabel(page, "Tools").performClick();
        Folder open = launcher.getOpenFolder();
        assertNotNull(open);
        // The first item in reading order is Notes; starting it also closes the folder.
        open.getItemsInReadingOrder().get(0).performClick();
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(launcher.getOpenFolder());
    }

    @Test
    public void pagingMovesIndicatorAndWallpaperAndPageControlsEditPages() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, null, mail);
        Launcher launcher = start();
        Workspace workspace = launcher.workspace;

        workspace.snapToPage(1);
        // Runs the snap animation's posted frames for a second; the two computeScroll calls let
        // the scroller finish and commit the page change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        workspace.computeScroll();
        workspace.computeScroll();
        assertEquals(1, workspace.getCurrentPage());
        assertTrue(workspace.getPageIndicator().getChildAt(1).isSelected());
        // Reaching page 1 moves the wallpaper offset away from 0.
        assertTrue(HostWallpaperManager.offsetX > 0f);

        // A long press on the workspace enters the overview state, where pages show page_add,
        // page_previous and page_remove controls.
        launcher.onLongClick(workspace);
        assertEquals(WorkspaceState.OVERVIEW, workspace.state);
        CellLayout second = (CellLayout) workspace.getPageAt(1);
        // Adding from page 1 gives 3 pages and previous targets page 0; remove then brings the
        // count back to 2, and the indicator and the screens table both follow.
        second.findViewById(R.id.page_add).performClick();
        assertEquals(3, workspace.getPageCount());
        second.findViewById(R.id.page_previous).performClick();
        assertEquals(0, workspace.nextPage);
        second.findViewById(R.id.page_remove).performClick();
        assertEquals(2, workspace.getPageCount());
        assertEquals(2, workspace.getPageIndicator().getChildCount());
        Cursor screens = context().getContentResolver().query(LauncherProvider.SCREENS_URI, null, null, null, null);
        assertEquals(2, screens.getCount());
        screens.close();
    }

    @Test
    public void packageChangesReachTheDesktop() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        Launcher launcher = start();

        // The package is deleted before the broadcast, so the launcher finds it gone when it
        // reacts.
        shadowOf(context().getPackageManager()).deletePackage("com.example.mail");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
        settle();
        assertNull(findLabel(launcher.workspace.getScreenWithId(0), "Mail"));
        // With its only saved row removed, the provider is left empty.
        assertEquals(0, countRows(null));
        assertNull(AllAppsList.findApp(launcher.allApps, mail));

        ComponentName chat = installApp("com.example.chat", "Chat");
        // A newly added app is placed on screen 0 as well as in the all-apps list.
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.chat");
        settle();
        assertNotNull(findLabel(launcher.workspace.getScreenWithId(0), "Chat"));
        assertNotNull(AllAppsList.findApp(launcher.allApps, chat));
    }

    @Test
    public void preloadLoadsTheNamedWorkspace() throws Exception {
        Launcher launcher = start();
        ComponentName dialer = installApp("com.example.dialer", "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        // The app is registered for ACTION_DIAL with the default category; the test expects the
        // preloaded layout to put it in the hotseat as Phone.
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(dialer, dial);

        // The explicit component reaches PreloadReceiver, and the extra names the workspace to
        // load.
        context().sendBroadcast(new Intent("com.cydarel.action.PRELOAD_WORKSPACE")
                .setComponent(new ComponentName(context(), PreloadReceiver.class))
                .putExtra("com.cydarel.action.EXTRA_WORKSPACE_NAME", "default_workspace"));
        shadowOf(Looper.getMainLooper()).idle();
        // The preload runs on a thread of its own, then has the model load again.
        for (int i = 0; i < 50 && findLabel(launcher.getHotseat().getLayout(), "Phone") == null; i++) {
            Thread.sleep(100);
            settle();
        }

        assertNotNull(findLabel(launcher.getHotseat().getLayout(), "Phone"));
        // The preloaded workspace yields exactly one saved row here.
        assertEquals(1, countRows(null));
    }

    @Test
    public void termsOverlayShowsOnFirstRunUntilAgreed() throws Exception {
        Launcher launcher = start();
        // A first run shows the terms overlay with its start button and keeps the hotseat hidden.
        View agree = launcher.findViewById(R.id.loading_terms_btn_start);
        assertNotNull(agree);
        assertEquals(View.GONE, launcher.getHotseat().getVisibility());
        // Agreeing removes the overlay, clears the first-run flag and shows the hotseat.
        agree.performClick();
        assertNull(launcher.findViewById(R.id.loading_terms_btn_start));
        assertFalse(SettingsPrefs.isFirstRun(launcher));
        assertEquals(View.VISIBLE, launcher.getHotseat().getVisibility());
    }

    @Test
    public void bootStartsTheHomeScreen() {
        // The receiver is called directly with BOOT_COMPLETED and is expected to start Launcher.
        new BootDeviceBroadcastReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void changedLocaleReloadsLabels() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        Launcher launcher = start();
        // localeConfig is static; a locale different from the current one makes checkLocaleConfig
        // see a change and reload labels.
        Launcher.localeConfig.locale = "xx_XX";
        // The new label is set on the shadow's activity info, which the reload reads.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(mail).nonLocalizedLabel = "Courrier";

        launcher.checkLocaleConfig();
        settle();

        assertNotNull(findLabel(launcher.workspace.getScreenWithId(0), "Courrier"));
    }

    @Test
    public void dialogsAndDelayedActions() throws Exception {
        Launcher launcher = start();

        // Back on the home screen shows a dialog whose positive button opens LauncherSetting.
        launcher.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LauncherSetting.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Confirming starts ACTION_DELETE with the package: URI of the given package.
        launcher.confirmUninstall("com.example.mail");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent delete = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.mail", delete.getDataString());

        launcher.onLongClick(launcher.workspace);
        shadowOf(Looper.getMainLooper()).idle();
        // The overview's controls show above the edit mode, where a finger reaches them.
        View wallpaper = launcher.workspace.getPageAt(0).findViewById(R.id.page_wallpaper);
        int[] button = new int[2];
        int[] editMode = new int[2];
        // Both locations are in window coordinates: the button's bottom, its top plus its height,
        // must not pass the top of the edit-mode host.
        wallpaper.getLocationInWindow(button);
        launcher.getEditModeHost().getLocationInWindow(editMode);
        assertTrue(button[1] + wallpaper.getHeight() <= editMode[1]);
        // A second tap within the delay opens the chooser once.
        wallpaper.performClick();
        wallpaper.performClick();
        // Idling past the delay lets the posted open run; the null check that follows proves only
        // one chooser was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.workspace.getPageAt(0).findViewById(R.id.page_widget).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The widget control starts ACTION_APPWIDGET_PICK for a result.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());

        // (day + 1) % 365 never equals today's DAY_OF_YEAR: day 364 gives 0, day 365 gives 1 and
        // day 366 gives 2. With a stored day that differs from today, run() is expected to reset
        // the install count from 3 to 0.
        SettingsPrefs.setLastDay(launcher, (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1) % 365);
        SettingsPrefs.setInstallAppNumber(launcher, 3);
        new DailyStatsTask(launcher).run();
        assertEquals(0, SettingsPrefs.getInstallAppNumber(launcher));
    }

    @Test
    public void currentPageSurvivesRecreation() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, null, mail);
        Launcher launcher = start();
        launcher.workspace.setCurrentPage(1);

        // recreate() tears down the activity and builds a new one from saved state; the new
        // instance is read through controller.get().
        controller.recreate();
        settle();

        assertEquals(1, controller.get().workspace.getCurrentPage());
    }

    @Test
    public void loaderDropsUnknownTypesAndMissingAppsAndStartsWithOnePage() throws Exception {
        // Type 99 matches no item type and the second row names an app that is not installed; the
        // loader is expected to delete both rows.
        saveItem(99, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, "odd", null);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 1, 0, null,
                new ComponentName("com.example.gone", "com.example.gone.Main"));

        Launcher launcher = start();

        assertEquals(0, countRows(null));
        assertEquals(1, launcher.workspace.getPageCount());
        assertTrue(items(launcher.workspace.getScreenWithId(0)).isEmpty());
        // workspaceScreens is static on LauncherModel and copied here; one screen remains even
        // though nothing is on it.
        ArrayList<Long> screens = new ArrayList<Long>(LauncherModel.workspaceScreens);
        assertEquals(1, screens.size());
    }

    @Test
    public void firstStartLaysOutTheSavedGrid() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        // Saved at cellX 4; the test expects it to show on a page with the resource's default
        // column count.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 4, 0, null, mail);
        CellLayout page = start().workspace.getScreenWithId(0);
        assertEquals(context().getResources().getInteger(R.integer.default_columns), page.getCountX());
        assertNotNull(findLabel(page, "Mail"));
    }

    @Test
    public void aFolderDropsARemovedApp() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName notes = installApp("com.example.notes", "Notes");
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, "Tools", null);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 0, 0, null, mail);
        // Tools holds Mail and Notes; once Notes' package is removed, the folder keeps one item.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 1, 0, null, notes);
        FolderIcon tools = (FolderIcon) findLabel(start().workspace.getScreenWithId(0), "Tools");

        shadowOf(context().getPackageManager()).deletePackage("com.example.notes");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        settle();

        assertEquals(1, tools.getFolder().getItemCount());
    }

    @Test
    public void aRelabelledAppShowsItsNewLabel() throws Exception {
        ComponentName maps = installApp("com.example.maps", "Maps");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, maps);
        Launcher launcher = start();

        // A new label followed by PACKAGE_CHANGED is expected to update both the desktop icon and
        // the all-apps entry.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps Pro";
        sendPackageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.maps");
        settle();

        assertNotNull(findLabel(launcher.workspace.getScreenWithId(0), "Maps Pro"));
        assertEquals("Maps Pro", AllAppsList.findApp(launcher.allApps, maps).title.toString());
    }

    @Test
    public void aDockItemSavedInTheAllAppsCellMovesAside() throws Exception {
        ComponentName clock = installApp("com.example.clock", "Clock");
        // Saved in hotseat cell 2, which the test expects to collide with the all-apps button.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_HOTSEAT, -1, 2, 0, null, clock);
        CellLayout dock = start().getHotseat().getLayout();
        CellLayout.LayoutParams button = (CellLayout.LayoutParams) dock.findViewById(R.id.all_apps_button).getLayoutParams();
        CellLayout.LayoutParams item = (CellLayout.LayoutParams) findLabel(dock, "Clock").getLayoutParams();
        // The item ends in a column other than the button's, and exactly one row has its new
        // cellX, so the move was saved.
        assertFalse(button.cellX == item.cellX);
        assertEquals(1, countRows(LauncherProvider.CELLX + " = " + item.cellX));
    }

    @Test
    public void aSettingChangedShowsOnReturn() throws Exception {
        for (String name : new String[]{"Mail", "Maps", "Music", "Notes"}) {
            installApp("com.example." + name.toLowerCase(), name);
        }
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null,
                new ComponentName("com.example.mail", "com.example.mail.Main"));
        start();
        // The settings screen gets isDesktopOrDrawer "isDesktop", so its controls edit the desktop
        // icons.
        IconAndLabelSet screen = Robolectric.buildActivity(IconAndLabelSet.class,
                new Intent().putExtra("isDesktopOrDrawer", "isDesktop")).setup().get();
        ((SeekBar) screen.findViewById(R.id.desktop_icons_icon_size_seek_bar)).setProgress(60);
        // Clicking the hide-labels checkbox turns the labels transparent.
        screen.findViewById(R.id.desktop_icons_hide_labels_checkbox).performClick();
        SettingsPrefs.setDefaultColumns(context(), 4);

        // Pause and then resume is where the launcher is expected to apply the changed settings.
        controller.pause().resume();
        settle();

        CellLayout page = controller.get().workspace.getScreenWithId(0);
        assertEquals(4, page.getCountX());
        BubbleTextView mail = (BubbleTextView) items(page).get(0);
        assertEquals(Color.TRANSPARENT, mail.getCurrentTextColor());
        // 48 × 0.8 = 38.4 dp, about 115 px at the density of 3 that the xxhdpi qualifier sets,
        // compared with the bounds width of the top compound drawable.
        assertEquals(DensityUtils.dpToPx(48 * 0.8f, context().getResources().getDisplayMetrics()),
                mail.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void wallpaperStaysWhenItsScrollingIsOff() throws Exception {
        // With this preference set to "0", the test expects the wallpaper offset not to move.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_wallpaper_scroll", "0").commit();
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, null, mail);
        Workspace workspace = start().workspace;
        // offsetX is static and may still hold a value from start(), so it is zeroed before
        // paging.
        HostWallpaperManager.offsetX = 0f;

        workspace.snapToPage(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        workspace.computeScroll();
        workspace.computeScroll();

        assertEquals(1, workspace.getCurrentPage());
        assertEquals(0f, HostWallpaperManager.offsetX, 0f);
    }

    @Test
    public void desktopDoubleTapLocksTheScreenOnlyWhenSet() throws Exception {
        Launcher launcher = start();
        DevicePolicyManager policy = (DevicePolicyManager) context().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // An active admin is registered for DeviceAdminHomeButtonReceiver; the lock assertions
        // below rely on it.
        shadowOf(policy).setActiveAdmin(new ComponentName(context(), DeviceAdminHomeButtonReceiver.class));
        KeyguardManager keyguard = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);

        // Gesture code 3 leaves the keyguard unlocked while its preference is off, and locks it
        // once the preference is on.
        launcher.workspace.handleGesture(3);
        assertFalse(keyguard.isKeyguardLocked());
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putBoolean("pref_guesture_desktop_double_tap_to_turn_off_screen", true).commit();
        launcher.workspace.handleGesture(3);
        assertTrue(keyguard.isKeyguardLocked());

        // The home button pressed on the home screen, its setting on.
        shadowOf(keyguard).setKeyguardLocked(false);
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        // A fresh Launcher with window focus, once settled, receives ACTION_MAIN through
        // newIntent, the path a home press on the home screen takes; the test expects the keyguard
        // to lock.
        org.robolectric.android.controller.ActivityController<Launcher> home =
                Robolectric.buildActivity(Launcher.class).setup().windowFocusChanged(true);
        settle();
        home.newIntent(new Intent(Intent.ACTION_MAIN));
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void desktopTransitionAndThemeWallpaperShowWhenTheHomeScreenComesBack() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null, mail);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 1, 0, 0, null, mail);
        Launcher launcher = start();
        // A downloaded theme with its wallpaper.
        java.io.File theme = new java.io.File(SettingsPrefs.themeBasePath + "Neon");
        // Writes an 8×8 JPEG named wallpaper.jpg into the theme folder under themeBasePath.
        theme.mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(theme, "wallpaper.jpg"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        SettingsPrefs.setThemeName(context(), "Neon");
        // Cleared so the assertion below sees only a wallpaper set after the resume.
        HostWallpaperManager.wallpaper = null;
        // Transition and wallpaper source are both set to "2", which the test pairs with the theme
        // wallpaper and the half-alpha pages.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_desktop_transition", "2")
                .putString("pref_wallpaper_source", "2").commit();
        // setDirty(true) comes before pause and resume; the test expects the resume to apply the
        // new preferences.
        LauncherSetting.setDirty(true);
        controller.pause().resume();

        assertNotNull(HostWallpaperManager.wallpaper);
        Workspace workspace = launcher.workspace;
        // Scrolling half a page width leaves the view midway between pages 0 and 1, where each is
        // expected at alpha 0.5 within 0.01.
        workspace.scrollTo(workspace.getWidth() / 2, 0);
        assertEquals(0.5f, workspace.getPageAt(0).getAlpha(), 0.01f);
        assertEquals(0.5f, workspace.getPageAt(1).getAlpha(), 0.01f);
    }
}
