/*
 * Robolectric tests for the launcher's edit mode, which a long press on the workspace opens. They
 * switch its four tabs with touch events, tap or drag tiles, and check the workspace cells, the
 * rows LauncherProvider returns, started intents, dialogs and toasts. Static helpers find views by
 * text or class, widget tiles by provider or view id, and wallpaper tiles by type. drag and touch
 * send motion events through the drag layer in the order down, move, move, up. Answers from
 * chooser, bind and configure screens are fed back with receiveResult.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cydarel.HostWallpaperManager;
import com.cydarel.launcher.widget.PendingAddWidgetInfo;
import com.cydarel.wallpaper.TransparentWpaperService;
import com.cydarel.wallpaper.WallpaperItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses the same 411 by 731 dp xxhdpi screen as the drawer tests, which fixes the desktop grid that
 * the drag offsets and the full-page test depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class EditModeTest {
    /**
     * Set by openEditMode and replaced when a test restarts the launcher; touch, centre and drag
     * read it, so they must run after openEditMode.
     */
    private Launcher launcher;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    private static void idle() {
        // Gives 300 ms of looper time after each step, so animations and posted callbacks run
        // before the next step reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Starts the launcher and opens the edit mode as a user does: a long press on the desktop. */
    private EditModeTabHost openEditMode() throws InterruptedException {
        launcher = startLauncher();
        // The long click must be reported as handled, or the helper fails here before any test
        // step.
        assertTrue(launcher.getWorkspace().performLongClick());
        idle();
        // This becomes null once the edit mode is closed, which the first test checks.
        return launcher.getEditModeHost();
    }

    private static void selectTab(EditModeTabHost host, int index) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no up, so the tab host must switch on touch down; the
        // event lands at 1,1 inside the tab view.
        host.getTabWidget().getChildTabViewAt(index).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    /** The first view under root that shows the text or is of the class. */
    private static View find(View root, Object textOrTag) {
        // && binds tighter than ||, so this matches either a TextView with exactly that text or
        // any view whose class equals the given Class; subclasses fail the class test. The search
        // runs depth-first in child order, root first.
        if (root instanceof TextView && textOrTag.equals(((TextView) root).getText().toString())
                || textOrTag.equals(root.getClass())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), textOrTag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tile of the widget page whose widget has the provider. */
    private static View widgetTile(EditModeTabHost host, ComponentName provider) {
        // Walks every page of the pager and every tile on it. A ComponentName with an empty
        // package and a view id as its class name finds the launcher's own widgets, whose tags are
        // PendingAddCustomWidgetInfo.
        for (int i = 0; i < host.pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) host.pages.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                Object tag = page.getChildAt(j).getTag();
                if (tag instanceof PendingAddWidgetInfo && provider.equals(((PendingAddWidgetInfo) tag).componentName)
                        || tag instanceof PendingAddCustomWidgetInfo && provider.getClassName().equals(
                        String.valueOf(((PendingAddCustomWidgetInfo) tag).widgetInfo.viewId))) {
                    return page.getChildAt(j);
                }
            }
        }
        return null;
    }

    /**
     * Registers a provider with Robolectric's AppWidgetManager shadow. The package is installed as
     * an app labelled Weather, the provider class is pkg.Widget with a 200 by 100 minimum size,
     * and a configure component that is not null makes adding the widget go through a configure
     * screen.
     */
    private static AppWidgetProviderInfo installWidget(String pkg, ComponentName configure, boolean bindAllowed) {
        installApp(pkg, "Weather");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + ".Widget");
        info.label = "Weather widget";
        info.minWidth = 200;
        info.minHeight = 100;
        info.configure = configure;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = pkg + ".Widget";
        info.providerInfo.nonLocalizedLabel = info.label;
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        AppWidgetManager manager = AppWidgetManager.getInstance(context());
        shadowOf(manager).addInstalledProvider(info);
        // The bind permission is set on the whole manager, not on this provider; false makes the
        // launcher ask the user with a bind intent.
        shadowOf(manager).setAllowedToBindAppWidgets(bindAllowed);
        return info;
    }

    private static Cursor rows(String selection) {
        // Runs a raw query with no projection, selection arguments or sort order; selections are
        // written inline, such as itemType=4 AND cellX=0, and the cursor is left for the test to
        // read.
        return context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, selection, null, null);
    }

    private static String lastDialogMessage() {
        // The latest dialog must have the standard message view, or the cast and read fail.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void longPressOpensTheFourTabsOverThePagesAndBackClosesThem() throws Exception {
        EditModeTabHost host = openEditMode();
        // The long press puts the workspace in OVERVIEW, and back returns it to NORMAL.
        assertEquals(WorkspaceState.OVERVIEW, launcher.getWorkspace().state);
        String[] tabs = {"SETTING", "APPS", "WIDGETS", "WALLPAPERS"};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab view is searched for its own label, so the order of the four tabs is
            // checked too.
            assertEquals(tabs[i], ((TextView) find(host.getTabWidget().getChildTabViewAt(i), tabs[i])).getText());
        }
        // The setting tab is shown first, so its drawer tile is present before any tab is touched.
        assertNotNull(host.pages.findViewById(R.id.setting_drawer));
        selectTab(host, 1);
        assertNotNull(find(host.pages, "Game folder"));
        launcher.onBackPressed();
        idle();
        assertNull(launcher.getEditModeHost());
        assertEquals(WorkspaceState.NORMAL, launcher.getWorkspace().state);
    }

    @Test
    public void layoutModeTwoHidesTheSettingTabAndOpensOnTheApps() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putInt("pref_edit_mode_layout", 2).commit();
        EditModeTabHost host = openEditMode();
        // Layout value 2 hides tab 0 and starts on APPS, whose Game folder tile is present without
        // any tab touch.
        assertEquals(View.GONE, host.getTabWidget().getChildTabViewAt(0).getVisibility());
        assertEquals("APPS", host.getCurrentTabTag());
        assertNotNull(find(host.pages, "Game folder"));
    }

    @Test
    public void settingTilesOpenTheirScreens() throws Exception {
        EditModeTabHost host = openEditMode();
        // The drawer tile starts DrawerPrefActivity, and the lock pattern tile starts the security
        // screen named by its class.
        host.pages.findViewById(R.id.setting_drawer).performClick();
        assertEquals(DrawerPrefActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        host.pages.findViewById(R.id.setting_lock_pattern).performClick();
        assertEquals("com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Item 1 of the folder gaps dialog stores folder preview style 1.
        host.pages.findViewById(R.id.setting_folder_gaps).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(1, LauncherSettings_SettingsPrefs_folderPreviewStyle());
    }

    /**
     * Reads the folder preview style through SettingsPrefs with the test context.
     */
    private static int LauncherSettings_SettingsPrefs_folderPreviewStyle() {
        return com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getFolderPreviewStyle(context());
    }

    @Test
    public void tappedAppGoesOnTheCurrentPage() throws Exception {
        ComponentName maps = installApp("com.example.maps", "Maps");
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        // Tapping an app tile places it at cell 0,0 of screen 0 and writes exactly one itemType 0
        // row.
        find(host.pages, "Maps").performClick();
        CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        assertEquals(maps, ((ShortcutInfo) page.getChildAt(0, 0).getTag()).intent.getComponent());
        assertEquals(1, rows("itemType=0").getCount());
    }

    @Test
    public void gameFolderHoldsTheTwoChosenApps() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        ComponentName maps = installApp("com.example.maps", "Maps");
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        find(host.pages, "Game folder").performClick();
        // The Game folder tile starts ChoseAppsActivity for a result; the answer carries the title
        // and the app list under intent_key_title and intent_key_apps.
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("intent_key_title", "Games")
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>(Arrays.asList(mail, maps))));
        // The folder lands at cell 0,0 with both apps, and each app is saved as a row whose
        // container is the folder's id.
        FolderInfo folder = ((FolderIcon) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0)).getInfo();
        assertEquals("Games", folder.title);
        assertEquals(2, folder.contents.size());
        assertEquals(2, rows("container=" + folder.id).getCount());
    }

    @Test
    public void superFolderWithoutTheKeyOnlyShowsThePremiumNotice() throws Exception {
        // With this preference set, the tap yields only the premium notice dialog and no activity
        // started for a result.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        find(host.pages, "Super folder").performClick();
        assertEquals(launcher.getString(R.string.string_only_for_premium_users), lastDialogMessage());
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

    @Test
    public void secureFolderNeedsAPatternAndIsMadeOnce() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        find(host.pages, "Secure folder").performClick();
        assertEquals(launcher.getString(R.string.string_loframe_noset_tip), lastDialogMessage());

        // Once a pattern is saved, the same tile opens the chooser. The answer holds only Mail and
        // no title, and the folder takes the secure name.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("key_private_box_pattern_pwd", "0123").commit();
        find(host.pages, "Secure folder").performClick();
        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>(Arrays.asList(mail))));
        FolderIcon folder = (FolderIcon) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0);
        assertEquals(launcher.getString(R.string.string_secure_name), folder.getInfo().title);
        // The chosen apps are also stored as flattened components, each ending in a semicolon.
        assertEquals(mail.flattenToString() + ";",
                com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getSecureApps(context()));

        // A third tap, with the secure folder already made, shows the string_loframe_nosdcard_tip
        // message.
        find(host.pages, "Secure folder").performClick();
        assertEquals(launcher.getString(R.string.string_loframe_nosdcard_tip), lastDialogMessage());
    }

    @Test
    public void gameBoostFindsTheGamesBehindItsProgressDialog() throws Exception {
        ComponentName chess = installApp("com.example.chess", "Chess");
        installApp("com.example.maps", "Maps");
        // Chess is marked as a game in its package info and Maps is not, so only Chess is expected
        // in the boost folder.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo("com.example.chess")
                .applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", true).commit();
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        find(host.pages, "Game boost").performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        // The games are looked up behind a progress dialog; the test polls up to 100 times, 20 ms
        // apart with looper idling, until the dialog closes.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        FolderInfo folder = ((FolderIcon) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0)).getInfo();
        assertEquals(launcher.getString(R.string.string_boost_name), folder.title);
        assertEquals(chess, folder.contents.get(0).intent.getComponent());
        assertEquals(1, folder.contents.size());

        // A second tap shows the incomplete support message.
        find(host.pages, "Game boost").performClick();
        assertEquals(launcher.getString(R.string.string_incomplete_support), lastDialogMessage());
    }

    @Test
    public void toolsFolderHoldsTheInternalTools() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 1);
        find(host.pages, "Tools").performClick();
        FolderInfo folder = ((FolderIcon) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0)).getInfo();
        // Four tools are added, with the search action first, and each is saved as a row under the
        // folder.
        assertEquals(4, folder.contents.size());
        assertEquals("com.cydarel.action.TOOL_SEARCH", folder.contents.get(0).intent.getAction());
        assertEquals(4, rows("container=" + folder.id).getCount());
    }

    @Test
    public void tappedAppWidgetIsBoundSavedAndShownAfterARestart() throws Exception {
        AppWidgetProviderInfo provider = installWidget("com.example.weather", null, true);
        EditModeTabHost host = openEditMode();
        // The widget host shadow hands out id 7 on the next allocation, so the saved row and the
        // view after the restart can be matched by it.
        shadowOf(launcher.getWidgetHost()).setAppWidgetIdToAllocate(7);
        selectTab(host, 2);
        widgetTile(host, provider.provider).performClick();
        // A single itemType 4 row records id 7, column 0 and the flattened provider.
        Cursor c = rows("itemType=4");
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getInt(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_ID)));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLX)));
        assertEquals(provider.provider.flattenToString(), c.getString(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER)));

        // Finishing and starting again makes the workspace load from the provider, so the
        // AppWidgetHostView at 0,0 shows that the row alone restores it.
        launcher.finish();
        launcher = startLauncher();
        View view = launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0);
        assertTrue(view instanceof AppWidgetHostView);
        assertEquals(7, ((AppWidgetHostView) view).getAppWidgetId());
    }

    @Test
    public void refusedBindAsksTheUserAndACancelSavesNothing() throws Exception {
        AppWidgetProviderInfo provider = installWidget("com.example.weather", null, false);
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        widgetTile(host, provider.provider).performClick();
        // Binding is not allowed, so the launcher starts the system bind request naming the
        // provider; cancelling it leaves no itemType 4 row.
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.getAction());
        assertEquals(provider.provider, bind.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_CANCELED, null);
        assertEquals(0, rows("itemType=4").getCount());
    }

    @Test
    public void widgetWithAConfigureScreenIsSavedOnceConfigured() throws Exception {
        AppWidgetProviderInfo provider = installWidget("com.example.weather",
                new ComponentName("com.example.weather", "com.example.weather.Setup"), true);
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        widgetTile(host, provider.provider).performClick();
        // With a configure activity, the launcher starts ACTION_APPWIDGET_CONFIGURE and holds off
        // saving: the row appears only once RESULT_OK comes back.
        Intent configure = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.getAction());
        assertEquals(0, rows("itemType=4").getCount());
        shadowOf(launcher).receiveResult(configure, Activity.RESULT_OK, new Intent());
        assertEquals(1, rows("itemType=4").getCount());
    }

    @Test
    public void launcherActionShortcutIsMadeByItsShortcutActivity() throws Exception {
        EditModeTabHost host = openEditMode();
        // The tile's label is a child of the tile, so the click goes to its parent.
        selectTab(host, 2);
        ((View) find(host.pages, launcher.getString(R.string.launcher_shortcuts)).getParent()).performClick();
        Intent create = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.getAction());
        // The create shortcut intent is handed to a real ShortcutActivity, and the result intent
        // from its row 2 is returned to the launcher as the answer.
        ShortcutActivity shortcuts = Robolectric.buildActivity(ShortcutActivity.class, create).setup().get();
        shortcuts.getListView().performItemClick(null, 2, 2);
        shadowOf(launcher).receiveResult(create, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
        ShortcutInfo shortcut = (ShortcutInfo) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0).getTag();
        // Row 2 yields the edit mode action shortcut, placed at 0,0.
        assertEquals(launcher.getString(R.string.edit_mode), shortcut.title);
        assertEquals("lo_launcher_edit_mode", shortcut.intent.getAction());
    }

    @Test
    public void widgetFindsNoRoomOnAFullPage() throws Exception {
        ComponentName maps = installApp("com.example.maps", "Maps");
        AppWidgetProviderInfo provider = installWidget("com.example.weather", null, true);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Maps is saved into every cell of screen 0, so no area remains for the 200 by 100 widget.
        for (int x = 0; x < grid.desktopColumns; x++) {
            for (int y = 0; y < grid.desktopRows; y++) {
                saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, x, y, null, maps);
            }
        }
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        widgetTile(host, provider.provider).performClick();
        // A full page gives the out of space toast and no widget row.
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("itemType=4").getCount());
    }

    @Test
    public void ownWidgetIsSavedWithItsViewIdAndComesBack() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        // View id 8089 is placed at once as itemType 5, four columns wide, with its view id stored
        // as the provider text.
        widgetTile(host, new ComponentName("", "8089")).performClick();
        Cursor c = rows("itemType=5");
        assertTrue(c.moveToFirst());
        assertEquals("8089", c.getString(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER)));
        assertEquals(4, c.getInt(c.getColumnIndexOrThrow(LauncherProvider.SPANX)));

        // The frame is placed once its own screen has set it up, with the id that screen got.
        widgetTile(host, new ComponentName("", "8087")).performClick();
        // View id 8087 first starts SelectRahmenActivity with an allocated widget id; the
        // ACTION_UPDATE broadcast carrying that id is what places it.
        Intent select = shadowOf(launcher).getNextStartedActivity();
        assertEquals(com.cydarel.lowidget.rahmen.SelectRahmenActivity.class.getName(), select.getComponent().getClassName());
        int frameId = select.getIntExtra("extra_widget_id", -1);
        launcher.sendBroadcast(new Intent(com.cydarel.lowidget.rahmen.RahmenActions.ACTION_UPDATE).putExtra("extra_widget_id", frameId));
        idle();
        assertEquals(1, rows("itemType=5 AND appWidgetProvider='8087' AND appWidgetId=" + frameId).getCount());

        launcher.finish();
        launcher = startLauncher();
        // After a restart the widget at 0,0 keeps view id 8089, read back from its row.
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) launcher.getWorkspace().getScreenWithId(0).getChildAt(0, 0).getTag();
        assertEquals(8089, info.viewId);
    }

    @Test
    public void moreWidgetsListsTheProvidersByApp() throws Exception {
        installWidget("com.example.weather", null, true);
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        // The -1002 tile opens a dialog that lists the providers by app.
        widgetTile(host, new ComponentName("", "-1002")).performClick();
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.widgets_list_view);
        // The list builds its rows only during layout, so it is measured 1000 wide with up to 2000
        // of height and laid out before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        assertNotNull(find(list, "Weather widget"));
    }

    @Test
    public void colourChoiceBecomesTheWallpaper() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 3);
        // Type 50 opens a ColorPickerDialog; its swatch grid is found by class, since no id is
        // used to reach it.
        wallpaperTile(host, 50).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.android.colorpicker.ColorPickerDialog);
        GridView swatches = (GridView) find(picker.getWindow().getDecorView(), GridView.class);
        // Swatch 3 is expected to be 0xfff44336, and choosing it paints the wallpaper with that
        // colour and stores the colour.
        swatches.performItemClick(null, 3, 3);
        int red = 0xfff44336;
        assertEquals(red, HostWallpaperManager.wallpaper.getPixel(0, 0));
        assertEquals(red, com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getWallpaperColor(context()));
    }

    /**
     * Every tile on the wallpaper tab must carry a WallpaperItem tag, since each tag is cast
     * without a check; the helper returns the first tile of the given type, or null.
     */
    private static View wallpaperTile(EditModeTabHost host, int type) {
        for (int i = 0; i < host.pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) host.pages.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (((WallpaperItem) page.getChildAt(j).getTag()).type == type) {
                    return page.getChildAt(j);
                }
            }
        }
        return null;
    }

    @Test
    public void transparentAndStoreWallpapersAskTheSystemAndTheStore() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 3);
        // Type 54 asks the system to change the live wallpaper to the launcher's transparent
        // service, and type 51 opens the store listing.
        wallpaperTile(host, 54).performClick();
        Intent live = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(launcher, TransparentWpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        wallpaperTile(host, 51).performClick();
        assertEquals("market://details?id=com.kk.wallpaper", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    /**
     * Sends one event at the point, in drag layer coordinates, and idles, so each step of a
     * gesture is handled before the next.
     */
    private void touch(int action, int[] point) {
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
        idle();
    }

    /**
     * Returns the centre of view in drag layer coordinates, the space touch sends its points in.
     */
    private int[] centre(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(view, rect);
        return new int[]{rect.centerX(), rect.centerY()};
    }

    /** A finger on the tile moves up, which drags its item, onto the page's cell, and lets go. */
    private void drag(View tile, CellLayout page, int x, int y) {
        int[] start = centre(tile);
        // This first move, 100 px up from the tile, starts the drag, so callers must send the down
        // event before calling drag.
        touch(MotionEvent.ACTION_MOVE, new int[]{start[0], start[1] - 100});
        int[] cell = centre(page.getChildrenContainer());
        // Offsets from the container centre to the centre of cell x: with 4 columns and x = 2 the
        // factor is 2 - 2 + 0.5 = 0.5, half a cell to the right. The += on an int truncates the
        // float.
        cell[0] += page.cellWidth * (x - page.getCountX() / 2.0f + 0.5f);
        cell[1] += page.cellHeight * (y - page.getCountY() / 2.0f + 0.5f);
        touch(MotionEvent.ACTION_MOVE, cell);
        touch(MotionEvent.ACTION_UP, cell);
    }

    @Test
    public void draggedAppAndWidgetLandOnTheChosenCells() throws Exception {
        ComponentName maps = installApp("com.example.maps", "Maps");
        AppWidgetProviderInfo provider = installWidget("com.example.weather", null, true);
        EditModeTabHost host = openEditMode();
        shadowOf(launcher.getWidgetHost()).setAppWidgetIdToAllocate(9);
        CellLayout page = launcher.getWorkspace().getScreenWithId(0);
        selectTab(host, 1);
        View app = find(host.pages, "Maps");
        // Down on the Maps tile, then drag to column 2, row 1.
        touch(MotionEvent.ACTION_DOWN, centre(app));
        drag(app, page, 2, 1);
        assertEquals(maps, ((ShortcutInfo) page.getChildAt(2, 1).getTag()).intent.getComponent());

        selectTab(host, 2);
        View tile = widgetTile(host, provider.provider);
        // Pages are kept in reverse child order.
        host.pages.setCurrentPage(host.pages.getChildCount() - 1 - host.pages.indexOfChild((View) tile.getParent()));
        // The down event starts holding the widget tile.
        touch(MotionEvent.ACTION_DOWN, centre(tile));
        // The held tile binds its widget while its preview loads.
        for (int i = 0; i < 100 && ((android.widget.ImageView) tile.findViewById(R.id.image)).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Once the preview is in, the widget is dragged to column 0, row 3 and saved there with
        // the allocated id 9.
        drag(tile, page, 0, 3);
        assertTrue(page.getChildAt(0, 3) instanceof AppWidgetHostView);
        assertEquals(9, ((AppWidgetHostView) page.getChildAt(0, 3)).getAppWidgetId());
        assertEquals(1, rows("itemType=4 AND cellX=0 AND cellY=3").getCount());
    }

    @Test
    public void benchmarkFolderHoldsAnAppInstalledAfterTheStart() throws Exception {
        EditModeTabHost host = openEditMode();
        // Chess is installed after the launcher started; the package added broadcast and settle
        // let the launcher learn of it before the tile is tapped.
        ComponentName chess = installApp("com.example.chess", "Chess");
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.chess")));
        settle();
        selectTab(host, 1);
        find(host.pages, "Benchmark").performClick();
        // The first folder icon on screen 0 is taken as the benchmark folder.
        FolderInfo folder = LauncherTestSupport.items(launcher.getWorkspace().getScreenWithId(0)).stream()
                .filter(v -> v instanceof FolderIcon).map(v -> ((FolderIcon) v).getInfo()).findFirst().get();
        assertTrue(folder.contents.stream().anyMatch(app -> chess.equals(app.intent.getComponent())));
    }

    @Test
    public void freeStyleAndContactTilesPlaceTheirWidgetsAndTheFrameFindsNoRoomLeft() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        // 8091 starts FreeStyleSelectStyleActivity, and picking its row 1 places the free style
        // widget, saved four rows tall.
        widgetTile(host, new ComponentName("", "8091")).performClick();
        Activity styles = Robolectric.buildActivity(com.cydarel.lowidget.freestyle.FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((android.widget.ListView) styles.findViewById(R.id.free_style_list)).performItemClick(null, 1, 1);
        idle();
        // 8088 is placed once the contact update broadcast arrives with the widget id its screen
        // was started with.
        widgetTile(host, new ComponentName("", "8088")).performClick();
        Intent contact = shadowOf(launcher).getNextStartedActivity();
        launcher.sendBroadcast(new Intent(com.cydarel.lowidget.locontact.ContactActions.ACTION_UPDATE)
                .putExtra("extra_widget_id", contact.getIntExtra("extra_widget_id", -1)));
        idle();
        assertEquals(1, rows("appWidgetProvider='8091' AND spanY=4").getCount());
        assertEquals(1, rows("appWidgetProvider='8088'").getCount());
        // The 4x4 free style widget (and the contacts beside it) leave no 4x3 area for the frame: the user is told so.
        widgetTile(host, new ComponentName("", "8087")).performClick();
        // With no free area, nothing is started and the out of space toast shows.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabIndicatorFollowsTheTouchedTabAndAppLabelsFitTheirTiles() throws Exception {
        EditModeTabHost host = openEditMode();
        selectTab(host, 2);
        android.view.animation.Transformation slide = new android.view.animation.Transformation();
        // Reads the indicator's animation at the current time; its x translation should equal the
        // left edge of tab 2, within 1 px.
        host.findViewById(R.id.tab_image_indicator).getAnimation()
                .getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), slide);
        float[] matrix = new float[9];
        slide.getMatrix().getValues(matrix);
        assertEquals(host.getTabWidget().getChildTabViewAt(2).getLeft(), matrix[android.graphics.Matrix.MTRANS_X], 1f);

        selectTab(host, 1);
        View tile = find(host.pages, "Game folder");
        int height = tile.getHeight();
        // Re-measuring at the laid-out width with an unspecified height (spec 0) gives the height
        // the content wants; a result no taller than the laid-out height means the label fits.
        tile.measure(View.MeasureSpec.makeMeasureSpec(tile.getWidth(), View.MeasureSpec.EXACTLY), 0);
        assertTrue(tile.getMeasuredHeight() <= height);
    }
}
