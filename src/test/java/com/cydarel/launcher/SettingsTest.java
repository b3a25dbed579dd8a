/*
 * Tests the main launcher settings under Robolectric, opened from the launcher as a user would.
 * open builds LauncherSetting from the intent the launcher started and keeps its preference
 * fragment; tap shows a nested screen's dialog and clicks a row there; confirm presses the latest
 * alert dialog's positive button. The tests cover notification switches, accessibility and plug-in
 * checks, device-admin screen-off, clearing and resetting preferences, restoring a layout, sidebar
 * options, debug logging, fonts, the default-home row, premium-only rows and rows that start other
 * screens. Premium rows are tried both without and with a package requesting the premium
 * permission, which installPremiumKey adds to the shadow package manager.
 */
package com.cydarel.launcher;

import static com.cydarel.launcher.LauncherTestSupport.click;
import static com.cydarel.launcher.LauncherTestSupport.context;
import static com.cydarel.launcher.LauncherTestSupport.idle;
import static com.cydarel.launcher.LauncherTestSupport.installApp;
import static com.cydarel.launcher.LauncherTestSupport.settle;
import static com.cydarel.launcher.LauncherTestSupport.startLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydarel.launcher.debug.DebugHelper;
import com.cydarel.launcher.font.FontInfo;
import com.cydarel.launcher.font.FontManager;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.pref.SidebarInLauncherPrefActivity;
import com.cydarel.launcher.setting.sub.HomeReset;
import com.cydarel.launcher.theme.ColorThemeConfigActivity;
import com.cydarel.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * setting and fragment stay null until open runs, and every test calls open before it uses
     * tap, row or nextActivity.
     */
    private LauncherSetting setting;
    private PreferenceFragment fragment;

    @After
    public void drainLoader() throws InterruptedException {
        settle();
    }

    /** Opens the settings as the launcher does. */
    private void open() throws InterruptedException {
        Launcher launcher = startLauncher();
        launcher.openSettings();
        // openSettings only queues the start in the launcher's shadow, so the test builds and sets
        // up LauncherSetting itself from that intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        setting = Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
        // The main list is the fragment placed in setting_content, and every row lookup goes
        // through it.
        fragment = (PreferenceFragment) setting.getFragmentManager().findFragmentById(R.id.setting_content);
    }

    /** Taps a row as the user does: its nested screen from the main list, then the row there. */
    private Preference tap(String screenKey, String key) {
        // findPreference on the fragment also searches nested screens, but a nested row can only
        // be clicked after its screen is clicked, because that click creates the dialog whose list
        // holds the row.
        PreferenceScreen screen = (PreferenceScreen) fragment.findPreference(screenKey);
        click((ListView) fragment.getView().findViewById(android.R.id.list), screen);
        Preference preference = fragment.findPreference(key);
        click((ListView) screen.getDialog().findViewById(android.R.id.list), preference);
        return preference;
    }

    /** The row's view in its nested screen, bound as the list shows it. */
    private View row(String screenKey, String key) {
        PreferenceScreen screen = (PreferenceScreen) fragment.findPreference(screenKey);
        click((ListView) fragment.getView().findViewById(android.R.id.list), screen);
        ListView list = (ListView) screen.getDialog().findViewById(android.R.id.list);
        // Adapter items are matched to the preference by reference, and each row view is built
        // fresh with no view to reuse; a key not in the list throws an AssertionError naming it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(key);
    }

    /**
     * Assumes the latest dialog is an AlertDialog; idling afterwards runs whatever the positive
     * button posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent nextActivity() {
        // Each call takes the next intent off the settings shadow's queue, so two calls give two
        // different intents, or null once the queue is empty.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void settingsOpenFromTheLauncherAndTheirMenuSlides() throws Exception {
        open();
        assertEquals(context().getString(R.string.launcher_settings_title), setting.getTitle().toString());
        // The open-menu row slides out the settings' menu; the one-second idle lets the slide
        // finish before the menu and the static SlidingMenu.menuOpen flag are checked.
        tap("pref_screen_sidebar", "pref_open_menu");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(setting.getSlidingMenu().isMenuShowing());
        assertTrue(SlidingMenu.menuOpen);

        // Back first closes the open menu and must not finish the settings activity.
        setting.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(setting.getSlidingMenu().isMenuShowing());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void toolbarSwitchStoresItAndTellsTheService() throws Exception {
        open();
        // The checkbox view inside the row's layout is clicked directly rather than the row.
        row("pref_screen_notifications", "pref_notification_toolbar")
                .findViewById(R.id.setting_main_preference_list_title_checkpox).performClick();
        Intent service = null;
        // The last service started with the notification action is kept; its operation extra must
        // be 100, with -1 as the read default, and the intent must be limited to this app's
        // package.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if ("com.cydarel.LauncherService.ACTION_NOTIFICATION".equals(started.getAction())) {
                service = started;
            }
        }
        assertEquals(100, service.getIntExtra("extra_tools_notify_operation", -1));
        assertEquals(context().getPackageName(), service.getPackage());
        // The switch is also stored, so SettingsPrefs reads notifications as enabled.
        assertTrue(SettingsPrefs.isNotificationEnabled(context()));
    }

    @Test
    public void notificationAccessStaysCheckedOnlyWithTheService() throws Exception {
        open();
        // Without the accessibility service enabled the tap leaves the box unchecked, and
        // confirming the dialog opens the system accessibility settings.
        CheckBoxPreference access = (CheckBoxPreference) tap("pref_screen_notifications", "pref_notification_access");
        assertFalse(access.isChecked());
        confirm();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextActivity().getAction());

        // Once the service is listed in the secure setting, the next tap keeps the box checked.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.cydarel/com.cydarel.accessibility.NotificationAccessibilityService");
        tap("pref_screen_notifications", "pref_notification_access");
        assertTrue(access.isChecked());
    }

    @Test
    public void unreadCountsNeedThePlugIn() throws Exception {
        open();
        // Without the plug-in package the box stays unchecked, and confirming the dialog opens the
        // plug-in's store page.
        CheckBoxPreference unread = (CheckBoxPreference) tap("pref_screen_notifications", "pref_unread_count");
        assertFalse(unread.isChecked());
        confirm();
        Intent store = nextActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.kk.notifier", store.getDataString());

        // With the plug-in installed, the tap checks the box and starts the plug-in's own settings
        // activity.
        installApp("com.kk.notifier", "Unread Count");
        tap("pref_screen_notifications", "pref_unread_count");
        assertTrue(unread.isChecked());
        assertEquals("com.kk.notifier.UnreadSettingActivity", nextActivity().getComponent().getClassName());
    }

    /** The premium key's package, as the paid version installs it. */
    private static void installPremiumKey() {
        // The package requests the premium permission and is marked as granted it; the tests that
        // call this then see premium rows work.
        PackageInfo key = new PackageInfo();
        key.packageName = "com.cydarel.prime";
        key.applicationInfo = new ApplicationInfo();
        key.requestedPermissions = new String[]{"com.cydarel.PREMIUN_KEY"};
        key.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(context().getPackageManager()).installPackage(key);
    }

    @Test
    public void screenOffAsksForDeviceAdminAndGivesItUp() throws Exception {
        // With the key installed, tapping screen-off does not check the box yet; confirming asks
        // the system for device admin through ACTION_ADD_DEVICE_ADMIN.
        installPremiumKey();
        open();
        CheckBoxPreference home = (CheckBoxPreference) tap("pref_screen_gestures",
                "pref_guesture_home_button_to_turn_off_screen");
        assertFalse(home.isChecked());
        confirm();
        Intent request = nextActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = new ComponentName(setting, DeviceAdminHomeButtonReceiver.class);
        // The admin is made active in the shadow before RESULT_OK is delivered, so the result
        // handling finds it granted and checks the box.
        shadowOf((DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(home.isChecked());

        // A second tap unchecks the box and the admin is no longer active.
        tap("pref_screen_gestures", "pref_guesture_home_button_to_turn_off_screen");
        assertFalse(home.isChecked());
        assertFalse(((DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(admin));
    }

    @Test
    public void clearingSavedDataEmptiesEveryPreferenceFileAfterTheConfirm() throws Exception {
        open();
        // One value goes to a named preference file and one to the default file; the tap alone
        // leaves both in place, and only confirming removes them.
        context().getSharedPreferences("cleanup_widget_pref", 0).edit().putLong("RemainMemorySize", 5).commit();
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_font", "x").commit();
        tap("pref_screen_backup", "pref_clear_prefs");
        assertEquals(5, context().getSharedPreferences("cleanup_widget_pref", 0).getLong("RemainMemorySize", 0));
        confirm();
        assertFalse(context().getSharedPreferences("cleanup_widget_pref", 0).contains("RemainMemorySize"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context()).contains("pref_font"));
    }

    @Test
    public void resetPutsTheSettingsBackWithoutTheTermsAgain() throws Exception {
        open();
        // A non-default screen mode, a disabled sliding menu and a set first-run flag give the
        // reset something to undo.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pref_screen_mode", "full screen")
                .putBoolean("pref_enable_sliding_menu", false).commit();
        SettingsPrefs.setFirstRunFlag(context(), true);
        tap("pref_screen_desktop", "pref_reset_prefs");
        assertEquals("full screen", SettingsPrefs.getScreenMode(context()));
        // After confirming, screen mode reads "not full screen" and the sliding menu is enabled,
        // first-run is false so the terms are not shown again, and the activity asks to restart.
        confirm();
        assertEquals("not full screen", SettingsPrefs.getScreenMode(context()));
        assertTrue(SettingsPrefs.isSlidingMenuEnabled(context()));
        assertFalse(SettingsPrefs.isFirstRun(context()));
        assertTrue(setting.shouldRestart());
    }

    @Test
    public void restoringALayoutIsForPremiumUsersOnly() throws Exception {
        open();
        // Without the key the restore row only shows the premium_only toast.
        tap("pref_screen_backup", "pref_restore_layout");
        assertEquals(context().getString(R.string.premium_only), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRestoredLayoutReplacesTheDesktopAndRestarts() throws Exception {
        installPremiumKey();
        // A phone app that handles ACTION_DIAL is installed, and one desktop item titled Old is
        // saved for it before the settings open.
        ComponentName phone = installApp("com.example.phone", "Phone");
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(phone, dial);
        LauncherTestSupport.saveItem(ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 0, 0, 0, "Old", phone);
        open();
        tap("pref_screen_backup", "pref_restore_layout");
        // Item 0 of the restore dialog's list is chosen and idled, and then the follow-up dialog
        // is confirmed.
        customList().performItemClick(null, 0, 0);
        idle();
        confirm();
        // The provider must then hold exactly one item; the cursor is closed before the process
        // check.
        Cursor items = context().getContentResolver().query(LauncherProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, items.getCount());
        items.close();
        // After a second of idling, the test's own process must have been killed, which restarts
        // the launcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The list that a dialog of the settings shows as its content. */
    private static ListView customList() {
        // Assumes the latest dialog holds a ListView as the first child of android.R.id.custom;
        // any other layout fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ListView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void theSidebarCheckBoxesExcludeEachOther() throws Exception {
        open();
        CheckBoxPreference swipe = (CheckBoxPreference) fragment.findPreference("pref_enable_allow_swipe_left");
        CheckBoxPreference menu = (CheckBoxPreference) fragment.findPreference("pref_enable_sliding_menu");
        // The sliding menu box starts checked.
        assertTrue(menu.isChecked());
        // Without the search app package installed, checking swipe-left is refused and the
        // google_app_missing toast is shown.
        tap("pref_screen_sidebar", "pref_enable_allow_swipe_left");
        assertFalse(swipe.isChecked());
        assertEquals(context().getString(R.string.google_app_missing), ShadowToast.getTextOfLatestToast());

        // Once that package exists the two boxes exclude each other: checking either one clears
        // the other.
        installApp("com.google.android.googlequicksearchbox", "Google");
        tap("pref_screen_sidebar", "pref_enable_allow_swipe_left");
        assertTrue(swipe.isChecked());
        assertFalse(menu.isChecked());
        tap("pref_screen_sidebar", "pref_enable_sliding_menu");
        assertTrue(menu.isChecked());
        assertFalse(swipe.isChecked());

        // The same setting changed on a sidebar screen.
        setting.sendBroadcast(new Intent("com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")
                .putExtra("extra_boolean", true));
        // Idling delivers the sidebar screens' broadcast, whose true value must set swipe-left
        // again and clear the menu box here as well.
        idle();
        assertTrue(swipe.isChecked());
        assertFalse(menu.isChecked());
    }

    @Test
    public void debugSwitchWritesTheLogAndOffersItByMail() throws Exception {
        open();
        // Turning debugging on creates the log file at DebugHelper's path, and a Slog line must
        // then make it non-empty.
        tap("pref_screen_help", "pref_help_to_debug");
        File log = new File(DebugHelper.getDebugLogPath());
        assertTrue(log.exists());
        com.cydarel.launcher.util.Slog.log("Test", "line");
        assertTrue(log.length() > 0);

        // Turning it off offers the log for sending: the next start is an ACTION_SEND intent with
        // the file in EXTRA_STREAM.
        tap("pref_screen_help", "pref_help_to_debug");
        Intent mail = nextActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        tap("pref_screen_help", "pref_clean_debug_log");
        // The clean step's toast does not show at once, so the test polls up to 50 times, 20 ms
        // apart, for about a second; after that the toast text and an empty log are required.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(context().getString(R.string.debug_log_cleaned), ShadowToast.getTextOfLatestToast());
        assertEquals(0, log.length());
    }

    @Test
    public void helpAndExitRows() throws Exception {
        open();
        tap("pref_screen_help", "pref_help");
        // The help row must start HelpActivity with switch_webview_select 202, where 0 is the read
        // default.
        Intent help = nextActivity();
        assertEquals(com.cydarel.launcher.util.HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(202, help.getIntExtra("switch_webview_select", 0));

        // Exit is a row of the main list itself, not of a nested screen, so it is clicked there
        // and must finish the settings.
        click((ListView) fragment.getView().findViewById(android.R.id.list), fragment.findPreference("pref_exit"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theFontRowStoresTheChosenFont() throws Exception {
        open();
        tap("pref_screen_appearance", "pref_font");
        // Item 1 of the font dialog must match entry 1 of FontManager.loadFonts: its value is
        // stored and its title becomes the row's summary.
        customList().performItemClick(null, 1, 1);
        idle();
        FontInfo bold = FontManager.loadFonts(context()).get(1);
        assertEquals(bold.getValue(), SettingsPrefs.getFontSetting(context()));
        assertEquals(bold.title, fragment.findPreference("pref_font").getSummary());
    }

    @Test
    public void defaultHomeRowLetsTheSystemAskAgain() throws Exception {
        open();
        // The default-home row stays unchecked, starts an intent with the home category and
        // disables the HomeReset component.
        CheckBoxPreference home = (CheckBoxPreference) tap("pref_screen_search", "pref_default_launcher");
        assertFalse(home.isChecked());
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, setting.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(setting, HomeReset.class)));
    }

    @Test
    public void theMainScreensPremiumRowsStayClosedWithoutTheKey() throws Exception {
        open();
        // Without the key, the screen-off tap only shows the premium_only toast and leaves the
        // box, the stored preference and the unlock flag all off.
        CheckBoxPreference home = (CheckBoxPreference) tap("pref_screen_gestures",
                "pref_guesture_home_button_to_turn_off_screen");
        assertEquals(context().getString(R.string.premium_only), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context())
                .getBoolean("pref_guesture_home_button_to_turn_off_screen", false));
        assertFalse(SettingsPrefs.isHomeButtonScreenOffUnlocked(context()));

        // Toasts are reset so the next check proves a new premium_only toast was shown.
        ShadowToast.reset();
        // The colour row toasts as well and its listener refuses a colour; the same row on the
        // sidebar colour screen refuses too.
        Preference color = tap("pref_screen_appearance", "pref_side_bar_background_color");
        assertEquals(context().getString(R.string.premium_only), ShadowToast.getTextOfLatestToast());
        assertFalse(color.getOnPreferenceChangeListener().onPreferenceChange(color, 0xff2196f3));
        Preference sidebarColor = Robolectric.buildActivity(
                com.cydarel.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity.class).setup().get()
                .findPreference("pref_side_bar_background_color");
        assertFalse(sidebarColor.getOnPreferenceChangeListener().onPreferenceChange(sidebarColor, 0xff2196f3));
    }

    @Test
    public void theUpdateSidebarAndColourThemeRowsOpenTheirScreens() throws Exception {
        open();
        // Check-update must start its screen with EXTRA_UPDATE_LOG_DIRECT set to true.
        tap("pref_screen_help", "pref_check_update");
        Intent update = nextActivity();
        assertEquals(com.cydarel.launcher.update.CheckUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false));
        tap("pref_screen_sidebar", "pref_sidebar_inlauncher");
        Intent sidebar = nextActivity();
        assertEquals(SidebarInLauncherPrefActivity.class.getName(), sidebar.getComponent().getClassName());
        // Each started screen is built from its own intent and must contain its colour row, so the
        // intent leads to a screen that really sets up.
        assertNotNull(Robolectric.buildActivity(SidebarInLauncherPrefActivity.class, sidebar).setup().get()
                .findPreference("pref_side_bar_inlauncher_background_color"));
        tap("pref_screen_appearance", "pref_color_theme");
        Intent colours = nextActivity();
        assertEquals(ColorThemeConfigActivity.class.getName(), colours.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ColorThemeConfigActivity.class, colours).setup().get()
                .findPreference("pref_color_theme_color"));
    }
}
