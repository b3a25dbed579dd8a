/*
 * Robolectric tests for the app drawer. Most tests install three apps, start the launcher and open
 * the drawer by its button, then read the drawer's pages, list adapter, search grid, tab host and
 * ruler. They check sorting, the recent row, suggestions, search, groups, drawer folders and
 * drawer settings. openDrawer also fills the zebra, apple and mango fields that later assertions
 * compare started components and adapter items against. Settings are written to shared preferences
 * or SettingsPrefs before the launcher starts, so it reads them while building the drawer.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.items;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cydarel.HostWallpaperManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.store.HiddenAppsStore;
import com.cydarel.launcher.widget.SpinnerItem;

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
 * Fixes the screen at 411 by 731 dp at xxhdpi density, so page sizes, column counts and the scaled
 * drawer in the last test are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class DrawerTest {
    /**
     * Components of the three apps openDrawer installs; they stay null until it runs, except that
     * groupsBecomeExtraTabsWithTheirChosenApps sets zebra itself.
     */
    private ComponentName zebra;
    private ComponentName apple;
    private ComponentName mango;

    @After
    public void drainLoader() throws InterruptedException {
        // Runs the shared settle step after every test, the same step tests call after starting
        // screens whose data loads in the background.
        settle();
    }

    /**
     * Installs Zebra, Apple and Mango in that order, which is not alphabetical, so a sorted drawer
     * proves the sort rather than the install order.
     */
    private Launcher openDrawer() throws InterruptedException {
        zebra = installApp("com.example.zebra", "Zebra");
        apple = installApp("com.example.apple", "Apple");
        mango = installApp("com.example.mango", "Mango");
        Launcher launcher = startLauncher();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Idling the main looper lets the opening run to the end before the caller inspects the
        // drawer.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** The labels of the drawer's first page, leaving out the launcher's own entry. */
    private static ArrayList<String> firstPageLabels(Launcher launcher) {
        ArrayList<String> labels = new ArrayList<String>();
        // Reads page 0 only, and every item there is taken to be a TextView, so a page holding a
        // folder icon or another view type cannot be read this way.
        for (View view : items((CellLayout) launcher.appsCustomizePagedView.getPageAt(0))) {
            String label = String.valueOf(((android.widget.TextView) view).getText());
            // Skips the launcher's own entry by its label, so the lists below hold just the
            // installed apps.
            if (!label.equals("Launcher")) {
                labels.add(label);
            }
        }
        return labels;
    }

    @Test
    public void drawerShowsAppsByNameStartsThemAndCloses() throws Exception {
        Launcher launcher = openDrawer();
        assertTrue(launcher.isAllAppsVisible());
        // The default order sorts by label: installed as Zebra, Apple, Mango, the apps are shown
        // as Apple, Mango, Zebra.
        assertEquals(Arrays.asList("Apple", "Mango", "Zebra"), firstPageLabels(launcher));

        // Item 0 is Apple after the sort, so tapping it must start the Apple component.
        items((CellLayout) launcher.appsCustomizePagedView.getPageAt(0)).get(0).performClick();
        assertEquals(apple, shadowOf(launcher).getNextStartedActivity().getComponent());

        // Back closes the drawer, and the looper is idled so the closing finishes before
        // visibility is read.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isAllAppsVisible());

        // Reopening rebuilds the first page with the suggestion, so Apple appears twice: once in
        // the row and once in its sorted place.
        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app just started heads the suggestions row.
        assertEquals(Arrays.asList("Apple", "Apple", "Mango", "Zebra"), firstPageLabels(launcher));
    }

    @Test
    public void customSortModeKeepsTheArrangedOrder() throws Exception {
        // Sort mode value 3 is the custom order this test exercises; the custom order is a list of
        // flattened components, each ending in a semicolon.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_apps_sort_new_second", "3").commit();
        // Only Zebra and Apple are listed, so they come first in that order, and Mango, which is
        // left out, follows them.
        SettingsPrefs.setCustomAppOrder(context(), "com.example.zebra/com.example.zebra.Main;com.example.apple/com.example.apple.Main;");
        Launcher launcher = openDrawer();
        assertEquals(Arrays.asList("Zebra", "Apple", "Mango"), firstPageLabels(launcher));
    }

    @Test
    public void listStyleHasRecentRowAndTheRulerJumpsToALetter() throws Exception {
        // The Vertical style makes the drawer a list backed by listAdapter instead of paged cells.
        SettingsPrefs.setDrawerStyleValue(context(), "Vertical");
        Launcher launcher = openDrawer();
        AppsListAdapter adapter = launcher.appsCustomizePagedView.listAdapter;
        int columns = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().portraitColumns;
        // The recent row takes as many adapter positions as the portrait grid has columns; for
        // example, 4 columns and 4 apps give a count of 8.
        assertEquals(columns + launcher.appsCustomizePagedView.allApps.size(), adapter.getCount());

        // No app has been started yet, so the recent row is empty, and tapping its first slot
        // shows a toast rather than starting anything.
        View emptyRecent = adapter.getView(0, null, launcher.appsCustomizePagedView.listView);
        ((android.view.ViewGroup) emptyRecent).getChildAt(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No recent app"));

        // Jumping to M selects the first row whose label starts with that letter; among the three
        // apps only Mango does.
        launcher.appsCustomizePagedView.scrollToLetter("M");
        assertEquals(mango, ((AppInfo) adapter.getItem(launcher.appsCustomizePagedView.listView.getSelectedItemPosition())).componentName);
    }

    @Test
    public void recentAppsSwitchOfTheDrawerSettingsTurnsTheRecentRowOff() throws Exception {
        SettingsPrefs.setDrawerStyleValue(context(), "Vertical");
        Launcher launcher = openDrawer();
        // The drawer is closed first, so the next opening rebuilds it from the changed setting.
        launcher.onBackPressed();
        DrawerPrefActivity settings = Robolectric.setupActivity(DrawerPrefActivity.class);
        // Tapping the preference starts the EnableRencetAndNewInstalledApps screen; its intent is
        // taken from the settings activity's started intents and used to build that screen.
        LauncherTestSupport.click(settings.getListView(), settings.findPreference("pref_drawer_enable_newly_installed_app"));
        EnableRencetAndNewInstalledApps screen = Robolectric.buildActivity(EnableRencetAndNewInstalledApps.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // One tap on the recent apps box turns the setting off, which the next line reads back.
        screen.recentAppsCheckBox.performClick();
        assertFalse(SettingsPrefs.isRecentAndNewAppsEnabled(context()));

        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the setting off, the list loses the recent row, so its count is the app count
        // alone.
        assertEquals(launcher.appsCustomizePagedView.allApps.size(), launcher.appsCustomizePagedView.listAdapter.getCount());
    }

    @Test
    public void menuHiddenAppsAsksForTheSavedPatternAndStyleAndSettingsItems() throws Exception {
        Launcher launcher = openDrawer();
        AppsCustomizeTabHost host = launcher.appsCustomizeTabHost;

        // Item 303 opens the hidden apps: with no lock set, it starts HideAppsShowActivity
        // directly.
        host.onSelected(new SpinnerItem(303, "", null));
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Once the lock is on and a pattern is saved, the same item asks for the pattern first:
        // the activity is started for a result with request code 1101.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean("pref_common_lock_hidden_app", true)
                .putString("key_private_box_pattern_pwd", "0124").commit();
        host.onSelected(new SpinnerItem(303, "", null));
        assertEquals(1101, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        // Item 307 shows a style dialog, and its row 1 stores the Vertical drawer style.
        host.onSelected(new SpinnerItem(307, "", null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is reached by walking the decor view, since no id is used to find it.
        ListView rows = findList(dialog.getWindow().getDecorView());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("Vertical", SettingsPrefs.getDrawerStyle(context()));

        // Item 308 opens the drawer settings screen.
        host.onSelected(new SpinnerItem(308, "", null));
        assertEquals(DrawerPrefActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Searches depth-first from view, the view itself included, and returns the first ListView met
     * in child order, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void searchNarrowsByTextAndByKeypadDigits() throws Exception {
        Launcher launcher = openDrawer();
        // The menu button opens the search panel, whose results grid is then looked up by id.
        launcher.findViewById(R.id.apps_customize_menu_btn).performClick();
        GridView results = (GridView) launcher.findViewById(R.id.search_results);

        // Text search: only Zebra contains zeb.
        launcher.searchEdit.setText("zeb");
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(zebra, ((AppInfo) results.getAdapter().getItem(0)).componentName);

        launcher.searchEdit.setText("");
        // The two keypad buttons type 6 and then 2, as the next assertion shows. On a phone keypad
        // 6 carries M and 2 carries A, so only Mango matches; Apple starts on 2 and Zebra on 9.
        launcher.findViewById(R.id.customsearch_weixin).performClick();
        launcher.findViewById(R.id.customsearch_video).performClick();
        assertEquals("62", launcher.searchEdit.getText().toString());
        assertEquals(mango, ((AppInfo) results.getAdapter().getItem(0)).componentName);
        assertEquals(1, results.getAdapter().getCount());

        // The quit button takes the search panel out of the view tree, so the results grid is no
        // longer found.
        launcher.findViewById(R.id.btn_quite).performClick();
        assertEquals(null, launcher.findViewById(R.id.search_results));
    }

    @Test
    public void groupsBecomeExtraTabsWithTheirChosenApps() throws Exception {
        // Only Zebra is installed here, and openDrawer is not used.
        zebra = installApp("com.example.zebra", "Zebra");
        // The spec's first field, group1, is the tag that setCurrentTabByTag uses below; group id
        // 1 is what the selection screen is opened with.
        SettingsPrefs.setExtraTabSpecs(context(), "group1;Games;1;1");
        startLauncher();
        AppsDrawerGroupSelectAppsActivity select = Robolectric.buildActivity(AppsDrawerGroupSelectAppsActivity.class,
                new Intent().putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_GROUP_ID, "1")).setup().get();
        // Lets the selection screen load its app list before a row is looked up.
        settle();
        // The row index is zebra's position in the screen's own app list. Clicking that row
        // selects it, and save stores it under group 1 as a flattened component.
        int row = select.apps.indexOf(AllAppsList.findApp(select.apps, zebra));
        select.listView.performItemClick(null, row, row);
        select.findViewById(R.id.group_save).performClick();
        assertTrue(HiddenAppsStore.getInstance(context()).getGroupApps("1").contains(zebra.flattenToString()));

        Launcher launcher = startLauncher();
        AppsCustomizePagedView pages = launcher.appsCustomizePagedView;
        // One extra tab entry exists, and its page shows just the one chosen app.
        assertEquals(1, pages.tabEntries.size());
        CellLayout groupPage = (CellLayout) pages.getPageAt(pages.tabEntries.get(0).pageIndex);
        assertEquals(1, items(groupPage).size());
        launcher.appsCustomizeTabHost.setCurrentTabByTag("group1");
        // Selecting the tab by its tag moves the pages to the group's page.
        assertEquals(pages.tabEntries.get(0).pageIndex, pages.getCurrentPage());

        // Built again from a changed setting, the tabs stand once each, at their indicators.
        SettingsPrefs.setExtraTabSpecs(context(), "group2;Work;1;2");
        // rebuildTabs replaces group1 with group2 from the new setting.
        launcher.appsCustomizeTabHost.rebuildTabs();
        launcher.appsCustomizeTabHost.setCurrentTabByTag("group2");
        // Four tabs with group2 at index 3 show that the rebuild added the group tab once, after
        // the three other tabs.
        assertEquals(3, launcher.appsCustomizeTabHost.getCurrentTab());
        assertEquals(4, launcher.appsCustomizeTabHost.getTabWidget().getTabCount());
        // After the rebuild the ruler still sits in the tab content view.
        assertEquals(launcher.appsCustomizeTabHost.getTabContentView(), launcher.appsCustomizeTabHost.ruler.getParent());
    }

    @Test
    public void drawerFoldersShowFirstAndOpen() throws Exception {
        ComponentName notes = installApp("com.example.notes", "Notes");
        // A folder titled Office is saved in the drawer container, and Notes is saved inside it by
        // the folder's id. The third argument is the screen, -1 here, and the next two are the
        // cell.
        long folder = saveItem(ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DRAWER, -1, 0, 0, "Office", null);
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, folder, -1, 0, 0, null, notes);
        Launcher launcher = openDrawer();
        // The drawer folder comes ahead of the apps, as item 0 on the first page.
        View first = items((CellLayout) launcher.appsCustomizePagedView.getPageAt(0)).get(0);
        assertTrue(first instanceof FolderIcon);
        first.performClick();
        assertNotNull(launcher.getOpenFolder());
    }

    @Test
    public void recentRowShowsTheAppJustStartedWhenTheDrawerOpensAgain() throws Exception {
        SettingsPrefs.setDrawerStyleValue(context(), "Vertical");
        Launcher launcher = openDrawer();
        AppsListAdapter adapter = launcher.appsCustomizePagedView.listAdapter;
        // Finds Apple's list position through the adapter, so the tap goes through the row view as
        // a user's would.
        int position = adapter.getPositionOfItem(AllAppsList.findApp(AppsCustomizePagedView.allApps, apple));
        // Tapping the row starts Apple, which makes it recent; back and idling close the drawer
        // before it is reopened.
        adapter.getView(position, null, launcher.appsCustomizePagedView.listView).performClick();
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        launcher.findViewById(R.id.all_apps_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recent entries are ResolveInfo objects, not AppInfo, so the item is matched by activity
        // name.
        Object recent = launcher.appsCustomizePagedView.listAdapter.getItem(0);
        assertEquals(apple.getClassName(), ((ResolveInfo) recent).activityInfo.name);

        // A label that is styled text, not a String, shows as well.
        ((ResolveInfo) recent).nonLocalizedLabel = new android.text.SpannableString("Apple");
        View row = launcher.appsCustomizePagedView.listAdapter.getView(0, null, launcher.appsCustomizePagedView.listView);
        assertEquals("Apple", ((android.widget.TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString());
    }

    @Test
    public void rulerMarksTheSectionOfTheListsFirstRow() throws Exception {
        // 80 extra apps, all starting with Z, make the list long enough to scroll, with its last
        // rows in the Z section.
        for (int i = 0; i < 80; i++) {
            installApp("com.example.zucchini" + i, "Zucchini " + i);
        }
        SettingsPrefs.setDrawerStyleValue(context(), "Vertical");
        Launcher launcher = openDrawer();
        GridView list = launcher.appsCustomizePagedView.listView;
        list.setSelection(list.getCount() - 1);
        // The ruler is read only after 100 ms of looper time, so the scroll has settled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Z", launcher.appsCustomizeTabHost.getRuler().getSection());
        // The fast scroller shows the same titles, its positions counted after the recent row.
        android.widget.SectionIndexer indexer = (android.widget.SectionIndexer) list.getAdapter();
        int z = indexer.getSectionForPosition(list.getCount() - 1);
        assertEquals("Z", indexer.getSections()[z]);
        // The first position of section z maps back to z.
        assertEquals(z, indexer.getSectionForPosition(indexer.getPositionForSection(z)));
        // The position just before the start of Z belongs to the section before it, so the
        // boundary is exact.
        assertEquals(z - 1, indexer.getSectionForPosition(indexer.getPositionForSection(z) - 1));
    }

    @Test
    public void keypadSearchMatchesLettersOfEachKey() {
        // Digits map to keypad letters, so 6 then 2 matches M then a; plain text matches anywhere
        // in the label, as ang does inside Mango.
        assertTrue(AppSearchAdapter.matches("Mango", "62"));
        assertTrue(AppSearchAdapter.matches("Mango", "ang"));
        // The A of Apple is on key 2, not 6, so 62 fails.
        assertFalse(AppSearchAdapter.matches("Apple", "62"));
        // A query longer than the label never matches.
        assertFalse(AppSearchAdapter.matches("Ma", "626"));
    }

    @Test
    public void drawerSettingsShowWhenTheHomeScreenComesBack() throws Exception {
        // 30 apps fill more than one drawer page, so page 1 exists for the layout checks.
        for (int i = 0; i < 30; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        // The controller is kept so the same launcher can be paused and resumed after the settings
        // change.
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).setup();
        settle();
        // Opacity 51 is expected back as the alpha of the side inset's background.
        SettingsPrefs.setIconBgOpacity(context(), 51);
        // App 7 is made the only recent app, so it becomes the first-row suggestion.
        SettingsPrefs.setRecentApps(context(), "com.example.app7/com.example.app7.Main;");
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("pref_drawer_slide_orientation", "vertical")
                .putString("pref_drawer_transition_effect", "Zoom")
                .putString("pref_drawer_transition_animation", "Zoom")
                .putBoolean("pref_drawer_show_pages_as_cards", true)
                .putInt("pref_drawer_card_color", 0xff2196f3)
                .putString("pref_drawer_wallpaper_scroll", "1").commit();
        // Marks the settings as changed before the pause and resume that are meant to apply them.
        LauncherSetting.setDirty(true);
        Launcher launcher = controller.pause().resume().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // Right after the tap the Zoom transition has the host at 0.8 scale; a second of looper
        // time brings it to 1.
        assertEquals(0.8f, launcher.appsCustomizeTabHost.getScaleX(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1f, launcher.appsCustomizeTabHost.getScaleX(), 0.01f);
        assertEquals(51, launcher.appsCustomizeTabHost.findViewById(R.id.side_inset).getBackground().getAlpha(), 1);

        AppsCustomizePagedView pages = launcher.appsCustomizePagedView;
        View second = pages.getPageAt(1);
        assertTrue(pages.getHeight() > 0);
        // Vertical sliding stacks the pages: page 1 starts at x 0 and one page height down.
        assertEquals(0, second.getLeft());
        assertEquals(pages.getHeight(), second.getTop());
        // With cards on, the page background is an InsetDrawable wrapping a ColorDrawable of the
        // chosen card colour.
        assertEquals(0xff2196f3, ((android.graphics.drawable.ColorDrawable) ((android.graphics.drawable.InsetDrawable)
                second.getBackground()).getDrawable()).getColor());
        // The suggested app alone on the first row.
        ArrayList<View> first = items((CellLayout) pages.getPageAt(0));
        assertEquals("App 7", ((android.widget.TextView) first.get(0)).getText().toString());
        // The next item starts on row 1, so the suggestion stands alone on row 0.
        assertEquals(1, ((CellLayout.LayoutParams) first.get(1).getLayoutParams()).cellY);

        // offsetX is static and outlives a single test, so it is reset before the page change.
        HostWallpaperManager.offsetX = 0;
        pages.setCurrentPage(1);
        // Moving to page 1 scales page 0 to 0.7 and, with wallpaper scrolling on, sets the
        // wallpaper x offset to 1.
        assertEquals(0.7f, pages.getPageAt(0).getScaleX(), 0.01f);
        assertEquals(1f, HostWallpaperManager.offsetX, 0.01f);
    }
}
