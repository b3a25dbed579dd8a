/*
 * Tests the settings sub-screens under Robolectric, each reached the way a user reaches it. The
 * launcher opens the main settings, a nested preference screen is tapped in the fragment's list,
 * then a row inside that screen's dialog, and the intent this starts is built into the real
 * sub-screen. Tests then change rows through their listeners or by clicking list rows, and check
 * the stored values through SettingsPrefs or the default shared preferences. They also check
 * toasts, dialogs, started services and device-admin state, all read from Robolectric shadows. The
 * setting field holds the main settings activity that openFromSettings built last, and settle runs
 * after every test.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.click;
import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.idle;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.saveItem;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydarel.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.cydarel.launcher.setting.pref.DrawerSortingPrefActivity;
import com.cydarel.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.cydarel.launcher.setting.pref.SidebarEverywherePrefActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings sub-screens, each opened from the row of the main settings that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSubScreensTest {
    /**
     * Assigned by openFromSettings; it stays null in a test that never calls it.
     */
    private LauncherSetting setting;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /** Taps a row of a nested screen of the main settings and returns the screen it starts. */
    private Intent openFromSettings(String screenKey, String key) throws InterruptedException {
        Launcher launcher = startLauncher();
        launcher.openSettings();
        // The settings activity is built from the very intent the launcher started, so extras the
        // launcher adds, such as the workspace height, reach it.
        setting = Robolectric.buildActivity(LauncherSetting.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get();
        PreferenceFragment fragment = (PreferenceFragment) setting.getFragmentManager()
                .findFragmentById(R.id.setting_content);
        PreferenceScreen screen = (PreferenceScreen) fragment.findPreference(screenKey);
        // A nested screen's rows sit in that screen's own dialog list, so the screen is clicked
        // first to show the dialog and the row is clicked there; findPreference on the fragment
        // also finds rows inside nested screens.
        click((ListView) fragment.getView().findViewById(android.R.id.list), screen);
        click((ListView) screen.getDialog().findViewById(android.R.id.list), fragment.findPreference(key));
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // When the settings activity started nothing, the application's queue is checked as well;
        // if neither holds an intent, null is returned and the caller's class check fails.
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** Taps a row of a sub-screen's own list. */
    private static Preference tap(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        // Clicking through the list view runs the same path as a user's tap, including the row's
        // click listener.
        click(activity.getListView(), preference);
        return preference;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class name is compared before the build, so a row that starts the wrong screen fails
        // with a readable mismatch rather than a build or cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its preference rows and
        // listeners exist when the test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void drawerRowOpensTheDrawerSettingsWithTheWorkspaceHeight() throws Exception {
        Intent intent = openFromSettings("pref_screen_drawer", "pref_drawer_settings");
        assertEquals(DrawerPrefActivity.class.getName(), intent.getComponent().getClassName());
        // The extra reads 0 when absent, so a missing height fails the same way as a zero one.
        assertTrue(intent.getIntExtra("extra_workspace_height", 0) > 0);
    }

    @Test
    public void customSortOrderAsksForTheOrderAndTheAzBarFollowsOrderZero() throws Exception {
        DrawerSortingPrefActivity sorting = start(DrawerSortingPrefActivity.class,
                openFromSettings("pref_screen_drawer", "pref_drawer_sorting"));
        Preference sort = sorting.findPreference("pref_apps_sort_new_second");
        CheckBoxPreference azBar = (CheckBoxPreference) sorting.findPreference("pref_drawer_enable_quick_A_Z_bar");
        // With the default sort order the A-Z bar row starts enabled.
        assertTrue(azBar.isEnabled());

        // The change listener both accepts orders 1 and 0 and sets the A-Z bar's state: disabled
        // for 1, enabled again for 0.
        assertTrue(sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "1"));
        assertFalse(azBar.isEnabled());
        assertTrue(sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "0"));
        assertTrue(azBar.isEnabled());

        // Order 3 is refused by the listener, which returns false and starts the order editor for
        // a result with request code 301 instead.
        assertFalse(sort.getOnPreferenceChangeListener().onPreferenceChange(sort, "3"));
        ShadowActivity.IntentForResult order = shadowOf(sorting).getNextStartedActivityForResult();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals(301, order.requestCode);
        // Only after the editor returns RESULT_OK is sorting mode 3 stored and the A-Z bar
        // disabled.
        shadowOf(sorting).receiveResult(order.intent, Activity.RESULT_OK, null);
        assertEquals(3, SettingsPrefs.getDrawerSortingMode(context()));
        assertFalse(azBar.isEnabled());
    }

    @Test
    public void aGestureBoundToOpenTheDrawerShowsItAndTheLauncherRunsIt() throws Exception {
        GestureAndButtonsPrefActivity gestures = start(GestureAndButtonsPrefActivity.class,
                openFromSettings("pref_screen_gestures", "pref_gesture_settings"));
        // Tapping the swipe-up row shows an alert dialog whose custom area holds the list of
        // actions as its first child.
        Preference swipeUp = tap(gestures, "pref_guesture_swipe_up");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView actions = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Item 1 is clicked with a view the adapter itself builds, as a real tap would pass.
        actions.performItemClick(actions.getAdapter().getView(1, null, actions), 1, 1);
        idle();
        // Item 1 of the dialog matches entry 1 of gesture_action_titles: the action is stored as
        // the string "1" and the entry's title becomes the row's summary.
        String drawer = context().getResources().getStringArray(R.array.gesture_action_titles)[1];
        assertEquals("1", SettingsPrefs.getSwipeUpAction(context()));
        assertEquals(drawer, swipeUp.getSummary().toString());
    }

    @Test
    public void premiumGesturesStayLockedWithoutTheKey() throws Exception {
        GestureAndButtonsPrefActivity gestures = start(GestureAndButtonsPrefActivity.class,
                openFromSettings("pref_screen_gestures", "pref_gesture_settings"));
        // The latest dialog is kept before the tap so the test can prove no new one opened; the
        // check compares references, not contents.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(gestures, "pref_guesture_pinch_in");
        // Without the premium key package the tap only toasts premium_only, and the stored
        // pinch-in action still reads "4" afterwards.
        assertEquals(context().getString(R.string.premium_only), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals("4", SettingsPrefs.getPinchInAction(context()));
    }

    @Test
    public void screenOffGivesUpAnAdminGrantedBeforeTheScreenOpened() throws Exception {
        // Turned on before it became premium: it stays the user's.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putBoolean("pref_guesture_home_button_to_turn_off_screen", true).commit();
        GestureAndButtonsPrefActivity gestures = start(GestureAndButtonsPrefActivity.class,
                openFromSettings("pref_screen_gestures", "pref_gesture_settings"));
        // The shadow device policy manager is told the home-button receiver is already an active
        // admin.
        android.app.admin.DevicePolicyManager dpm = (android.app.admin.DevicePolicyManager)
                gestures.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE);
        android.content.ComponentName admin = new android.content.ComponentName(gestures,
                DeviceAdminHomeButtonReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        // A tap that leaves both boxes off gives the admin up.
        CheckBoxPreference home = (CheckBoxPreference) gestures.findPreference("pref_guesture_home_button_to_turn_off_screen");
        // The box starts checked because its preference was committed before the screen was built.
        assertTrue(home.isChecked());
        tap(gestures, "pref_guesture_home_button_to_turn_off_screen");
        assertFalse(home.isChecked());
        // After the tap the shadow must no longer list the receiver as an active admin.
        assertFalse(dpm.isAdminActive(admin));
    }

    @Test
    public void aLockedDesktopKeepsItsIcons() throws Exception {
        DesktopScreenManagementPrefActivity desktop = start(DesktopScreenManagementPrefActivity.class,
                openFromSettings("pref_screen_desktop", "pref_desktop_settings"));
        // Tapping the lock row stores the locked flag at once, before any launcher is running.
        tap(desktop, "pref_desktop_lock_desktop");
        assertTrue(SettingsPrefs.isDesktopLocked(context()));

        // An app icon is saved in the desktop container with zero placement values, which the
        // long-press below reaches as cell 0,0 of screen 0.
        saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, null,
                installApp("com.example.mail", "Mail"));
        Launcher launcher = startLauncher();
        // With the desktop locked a long press must start no drag and show the desktop_locked_hint
        // toast instead.
        launcher.workspace.getScreenWithId(0).getChildAt(0, 0).performLongClick();
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(context().getString(R.string.desktop_locked_hint), ShadowToast.getTextOfLatestToast());

        // The how-to-add row must show an alert dialog titled desktop_how_to_add_title.
        tap(desktop, "pref_destop_how_to_add_desktop");
        assertEquals(context().getString(R.string.desktop_how_to_add_title),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void iconSizeIsStoredAtOnceForTheDesktop() throws Exception {
        for (String name : new String[]{"Mail", "Maps", "Music", "Notes"}) {
            installApp("com.example." + name.toLowerCase(), name);
        }
        Intent intent = openFromSettings("pref_screen_appearance", "pref_icon_label");
        IconAndLabelSet screen = start(IconAndLabelSet.class, intent);
        // Opened from the appearance row, the icon screen gets isDesktopOrDrawer set to
        // "isDesktop", so the seek bar below changes the desktop's scale.
        assertEquals("isDesktop", intent.getStringExtra("isDesktopOrDrawer"));
        SeekBar size = (SeekBar) screen.findViewById(R.id.desktop_icons_icon_size_seek_bar);
        // Moving the bar stores the scale at once with no save step: progress 60 must give a scale
        // of 0.8, and the value label must agree by showing 80%.
        size.setProgress(60);
        assertEquals(0.8f, SettingsPrefs.getDesktopIconScale(context()), 0.001f);
        assertEquals("80%", ((TextView) screen.findViewById(R.id.desktop_icons_icon_size_value)).getText().toString());
    }

    @Test
    public void enablingTheHandleStartsTheSidebar() throws Exception {
        SidebarEverywherePrefActivity sidebar = start(SidebarEverywherePrefActivity.class,
                openFromSettings("pref_screen_sidebar", "pref_sidebar_everywhere"));
        SwitchPreference handle = (SwitchPreference) sidebar.findPreference("drag_handle_enable");
        // Turning the handle on through the change listener must be accepted and must start the
        // sidebar service.
        assertTrue(handle.getOnPreferenceChangeListener().onPreferenceChange(handle, true));
        Intent service = null;
        // Every started service is scanned and the last one with the sidebar action is kept; if
        // none matches, service stays null and getFlags fails the test.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if ("com.cydarel.LauncherService.ACTION_SIDEBAR".equals(started.getAction())) {
                service = started;
            }
        }
        // The intent must carry flags 300 and be limited to this app's own package.
        assertEquals(300, service.getFlags());
        assertEquals(context().getPackageName(), service.getPackage());

        // The handle's place: shown over the screen, stored with Done.
        Preference adjust = sidebar.findPreference("adjust_handle");
        // The adjust row's listener is called directly, and idling lets the overlay it shows
        // attach before the window manager's views are searched.
        adjust.getOnPreferenceClickListener().onPreferenceClick(adjust);
        idle();
        android.view.View done = null;
        // Each root view the window manager holds is searched for the Done button; if several hold
        // it, the last one found is kept.
        for (android.view.View root : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(sidebar.getWindowManager())).getViews()) {
            if (root.findViewById(R.id.sidebar_drag_handle_done) != null) {
                done = root.findViewById(R.id.sidebar_drag_handle_done);
            }
        }
        // After Done, drag_handle_position must be 0 or more; -1 is only the read default, so a
        // position that was never saved fails.
        done.performClick();
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context())
                .getInt("drag_handle_position", -1) >= 0);
    }
}
