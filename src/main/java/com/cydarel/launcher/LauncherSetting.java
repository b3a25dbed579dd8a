/*
 * Hosts the launcher's settings screen: a PreferenceFragment holds the rows, and bindPreferences
 * looks each row up by key and attaches a listener object that calls back into the static helpers
 * here, such as handleSettingClick, onConfirmDialog, resetSettings and updateSidebarItem. Confirm
 * dialogs carry a request code into onConfirmDialog, and the device-admin and pattern-unlock
 * screens return through onActivityResult with matching codes (3101, 3102, 1101). Static flags are
 * shared with other classes through accessors and outlive any one instance: sDirty,
 * sDialogShowing, sDefaultStyle and sRestartNeeded. sThemeHandler ties loadInstalledThemes to the
 * live activity and is cleared in onDestroy.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cydarel.launcher.importer.ImportItem;
import com.cydarel.launcher.locker.PatternStorage;
import com.cydarel.launcher.locker.UnlockPatternActivity;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.cydarel.launcher.setting.pref.DesktopScreenManagementPrefActivity;
import com.cydarel.launcher.setting.pref.DrawerSortingPrefActivity;
import com.cydarel.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.cydarel.launcher.setting.pref.SidebarInLauncherPrefActivity;
import com.cydarel.launcher.setting.sub.CustomPreference;
import com.cydarel.launcher.setting.sub.CustomSwitchPreference;
import com.cydarel.launcher.setting.sub.CustomSwitchPreferenceForNotificationToolBar;
import com.cydarel.launcher.setting.sub.ExclusiveCheckBoxPreference;
import com.cydarel.launcher.setting.sub.HomeReset;
import com.cydarel.launcher.theme.ColorThemeConfigActivity;
import com.cydarel.launcher.theme.ThemeIcon;
import com.cydarel.launcher.util.AccessibilityUtils;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.slidingmenu.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher's settings: nested screens of rows in a preference list, with the sliding tools
 * menu behind them.
 */
public class LauncherSetting extends BaseActivity {
    /** A setting changed that the home screen shows: it rebuilds when it comes back. */
    private static boolean sDirty;
    private static boolean sDialogShowing;
    /** While false, preferences being added keep their own layouts. */
    private static boolean sDefaultStyle = true;

    /**
     * The flag is static, so it outlives this activity. Every place in this class that sets it
     * passes true, so clearing it is left to whoever reads it.
     */
    public static void setDirty(boolean dirty) {
        sDirty = dirty;
    }

    public static boolean isDirty() {
        return sDirty;
    }

    public static void setDialogShowing(boolean showing) {
        sDialogShowing = showing;
    }

    public static boolean isDialogShowing() {
        return sDialogShowing;
    }

    public static void setDefaultStyle(boolean defaultStyle) {
        sDefaultStyle = defaultStyle;
    }

    public static boolean isDefaultStyle() {
        return sDefaultStyle;
    }

    /** A row of the premium version: for other users it only says so when tapped, and stores nothing. */
    public static void applyLayout(final Context context, Preference preference) {
        // This replaces any click listener the row already had, so a row bound earlier in
        // bindPreferences loses its normal action.
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {
                Toast.makeText(context, R.string.premium_only, Toast.LENGTH_SHORT).show();
                // Returning true marks the click as handled, so whatever the row would open on its
                // own does not open.
                return true;
            }
        });
        // Refused before it is stored: a box stays as it is, a picked colour is not kept.
        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference p, Object value) {
                return false;
            }
        });
    }

    /** The requests of the confirm dialogs (SettingDialogCallback) besides the device admin's. */
    static final int REQUEST_RESET = 1001;
    /**
     * These codes share one switch in onConfirmDialog with the device-admin codes 3101 and 3102,
     * so they must stay distinct from those.
     */
    static final int REQUEST_RESET_ALL = 1002;
    static final int REQUEST_CLEAR_PREFS = 1003;
    static final int REQUEST_ACCESSIBILITY = 1004;
    private static final String GOOGLE_APP = "com.google.android.googlequicksearchbox";
    /**
     * Set in onCreate and nulled in onDestroy. The most recently created activity owns it, and
     * loadInstalledThemes posts nothing while it is null.
     */
    private static SettingHandler sThemeHandler;

    static MaterialDialog confirmDialog;
    static MaterialDialog helpDialog;

    /**
     * onResume unchecks both notification-access rows whenever the accessibility service is off.
     */
    CheckBoxPreference notificationTogglePref;
    CheckBoxPreference notificationEnablePref;
    CheckBoxPreference primaryToggle;
    CheckBoxPreference secondaryToggle;
    CheckBoxPreference defaultLauncherPref;
    ExclusiveCheckBoxPreference swipeLeftPref;
    ExclusiveCheckBoxPreference slidingMenuPref;
    CustomSwitchPreferenceForNotificationToolBar notificationToolbarPref;
    CustomPreference iconPreviewPref;
    CheckBoxPreference directSearchPref;
    CustomSwitchPreference restartPref;
    Preference clearCachePref;
    PreferenceScreen sidebarScreen;
    ThemeIconBar themeIconBar;
    CleanCompleteListener completeListener;
    String[] layoutEntries;
    /**
     * Stays 0 when the starting intent lacks the extra, as it does for intents built by start().
     */
    int workspaceHeight;
    private PreferenceFragment fragment;
    private GoogleNowSidebarReceiver googleNowReceiver;
    /** A reset or clear happened that the launcher only shows once its process starts again. */
    private static boolean sRestartNeeded;

    public LauncherSetting() {
        super(R.string.launcher_settings_title);
    }

    /**
     * No workspace-height extra is added here, so workspaceHeight reads 0.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LauncherSetting.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_setting);
        themeIconBar = (ThemeIconBar) findViewById(R.id.theme_icon_bar);
        workspaceHeight = getIntent().getIntExtra("extra_workspace_height", 0);
        layoutEntries = getResources().getStringArray(R.array.desktop_layout_values);
        completeListener = new CleanCompleteListener(this);
        FragmentManager fm = getFragmentManager();
        // After a configuration change the FragmentManager has already restored the fragment.
        // Looking it up first avoids adding a second copy.
        fragment = (PreferenceFragment) fm.findFragmentById(R.id.setting_content);
        if (fragment == null) {
            fragment = new SettingFragment();
            fm.beginTransaction().replace(R.id.setting_content, fragment).commit();
            // Runs the commit at once so the fragment is attached before bindPreferences looks its
            // rows up by key. A plain commit is deferred, and those lookups would come too early.
            fm.executePendingTransactions();
        }
        bindPreferences();
        // The sidebar screens change the swipe-left setting that these rows also show.
        googleNowReceiver = new GoogleNowSidebarReceiver(this);
        // Paired with unregisterReceiver in onDestroy; registering without that pairing would leak
        // the receiver with the activity.
        registerReceiver(googleNowReceiver,
                new IntentFilter("com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW"));
        // The handler is stored before its first message goes out, so code that reads
        // sThemeHandler while that message is handled sees this activity's handler.
        sThemeHandler = new SettingHandler(this);
        sThemeHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notification access shows checked only while the system has the service switched on.
        if (!AccessibilityUtils.isServiceEnabled(this, "com.cydarel/com.cydarel.accessibility.NotificationAccessibilityService")) {
            notificationTogglePref.setChecked(false);
            notificationEnablePref.setChecked(false);
        }
        // Re-read on every resume. After resetSettings or a prefs clear, the recreated instance
        // shows the switch on.
        restartPref.setChecked(sRestartNeeded);
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so loadInstalledThemes stops posting icons to a handler bound to
        // a destroyed activity.
        sThemeHandler = null;
        // It must match the registration in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(googleNowReceiver);
        super.onDestroy();
    }

    /**
     * Returns null for a key the fragment's XML lacks. click and change would then throw
     * NullPointerException, so every key used in bindPreferences must exist there.
     */
    private Preference find(String key) {
        return fragment.findPreference(key);
    }

    private void click(String key, Preference.OnPreferenceClickListener listener) {
        find(key).setOnPreferenceClickListener(listener);
    }

    private void change(String key, Preference.OnPreferenceChangeListener listener) {
        find(key).setOnPreferenceChangeListener(listener);
    }

    /** Gives every row its listener. */
    private void bindPreferences() {
        // Each nested screen gets its own listener, built with the screen it belongs to. They are
        // bound before the rows inside them.
        PreferenceScreen screen = (PreferenceScreen) find("pref_screen_desktop");
        screen.setOnPreferenceClickListener(new DesktopScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_appearance");
        screen.setOnPreferenceClickListener(new AppearanceScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_wallpaper");
        screen.setOnPreferenceClickListener(new WallpaperScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_notifications");
        screen.setOnPreferenceClickListener(new NotificationsScreenClickListener(this, screen));
        // Kept in a field because refreshSidebarItems, called further down, writes the sidebar
        // item count into this screen's summary.
        sidebarScreen = (PreferenceScreen) find("pref_screen_sidebar");
        sidebarScreen.setOnPreferenceClickListener(new SidebarScreenClickListener(this, sidebarScreen));
        screen = (PreferenceScreen) find("pref_screen_gestures");
        screen.setOnPreferenceClickListener(new GesturesScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_drawer");
        screen.setOnPreferenceClickListener(new DrawerScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_search");
        screen.setOnPreferenceClickListener(new SearchScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_backup");
        screen.setOnPreferenceClickListener(new BackupScreenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_screen_help");
        screen.setOnPreferenceClickListener(new HelpScreenClickListener(this, screen));

        // desktop
        click("pref_desktop_settings", new SettingRowClickListener(this));
        change("pref_desktop_transition", new DesktopTransitionChangeListener(this));
        change("pref_wallpaper_scroll", new WallpaperScrollChangeListener(this, (ListPreference) find("pref_wallpaper_scroll")));
        change("pref_drawer_wallpaper_scroll",
                new DrawerWallpaperScrollChangeListener(this, (ListPreference) find("pref_drawer_wallpaper_scroll")));
        // appearance
        click("pref_icon_label", new IconLabelSetLaunchListener(this));
        iconPreviewPref = (CustomPreference) find("pref_icon_pack");
        iconPreviewPref.setViewCallback(new IconPreviewCallback(this));
        iconPreviewPref.setOnPreferenceClickListener(new LauncherStoreClickListener(this));
        change("pref_screen_mode", new ScreenColorChangeListener(this));
        click("pref_color_theme", new SettingRowClickListener(this));
        // wallpaper
        click("pref_live_wallpaper", new LiveWallpaperLaunchListener(this));
        change("pref_wallpaper_source", new WallpaperPickChangeListener(this));
        // notifications
        notificationToolbarPref = (CustomSwitchPreferenceForNotificationToolBar) find("pref_notification_toolbar");
        // The switch starts from the stored notification setting rather than from its own
        // persisted state.
        notificationToolbarPref.setChecked(SettingsPrefs.isNotificationEnabled(this));
        notificationToolbarPref.setClickListener(new NotificationToggleClickListener(this));
        CheckBoxPreference unread = (CheckBoxPreference) find("pref_unread_count");
        unread.setOnPreferenceChangeListener(new UnreadCountChangeListener(this, unread));
        notificationTogglePref = (CheckBoxPreference) find("pref_notification_access");
        notificationTogglePref.setOnPreferenceClickListener(new NotificationAccessToggleListener(this));
        notificationEnablePref = (CheckBoxPreference) find("pref_notification_access_sidebar");
        notificationEnablePref.setOnPreferenceClickListener(new NotificationAccessEnableListener(this));
        // sidebar
        swipeLeftPref = (ExclusiveCheckBoxPreference) find("pref_enable_allow_swipe_left");
        swipeLeftPref.setOnPreferenceClickListener(new ConfirmCheckboxClickListener(this));
        slidingMenuPref = (ExclusiveCheckBoxPreference) find("pref_enable_sliding_menu");
        slidingMenuPref.setOnPreferenceClickListener(new UncheckOtherCheckboxListener(this));
        click("pref_open_menu", new SettingsActionClickListener(this));
        click("pref_sidebar_calculator", new SidebarCalculatorToggleListener(this));
        click("pref_sidebar_camera", new SidebarCameraToggleListener(this));
        click("pref_sidebar_clock", new SidebarClockToggleListener(this));
        click("pref_sidebar_flashlight", new SidebarFlashlightToggleListener(this));
        click("pref_sidebar_phone", new SidebarPhoneToggleListener(this));
        click("pref_sidebar_settings", new SidebarSettingsClickListener(this));
        click("pref_sidebar_everywhere", new SidebarModeClickListener(this));
        click("pref_sidebar_inlauncher", new SidebarModeClickListener(this));
        // refreshSidebarItems also calls setDirty(true), so opening the settings marks the home
        // screen for rebuilding even when nothing is changed.
        refreshSidebarItems();
        // gestures
        primaryToggle = (CheckBoxPreference) find("pref_guesture_home_button_to_turn_off_screen");
        primaryToggle.setOnPreferenceClickListener(new PrimaryToggleClickListener(this));
        secondaryToggle = (CheckBoxPreference) find("pref_guesture_desktop_double_tap_to_turn_off_screen");
        secondaryToggle.setOnPreferenceClickListener(new SecondaryToggleClickListener(this));
        click("pref_gesture_settings", new GestureSettingsClickListener(this));
        // drawer
        click("pref_drawer_settings", new DrawerSettingsClickListener(this));
        click("pref_drawer_sorting", new DrawerSortingClickListener(this));
        click("pref_security", new SecurityClickListener(this));
        click("pref_hidden_apps", new HiddenAppsClickListener(this));
        // search and home
        directSearchPref = (CheckBoxPreference) find("pref_search_direct");
        directSearchPref.setOnPreferenceClickListener(new ClearCheckboxOnClickListener(this, directSearchPref));
        click("pref_search_prompt_again", new DisableOptionClickListener(this));
        defaultLauncherPref = (CheckBoxPreference) find("pref_default_launcher");
        defaultLauncherPref.setOnPreferenceClickListener(new DefaultLauncherClickListener(this));
        click("pref_home_settings", new ContextActionClickListener(this));
        click("pref_system_settings", new SystemSettingsClickListener(this));
        click("pref_app_info", new UtilityClickListener(this));
        // backup and reset
        Preference restore = find("pref_restore_layout");
        Preference importer = find("pref_import_launcher");
        // With the premium key, restore and import get their real listeners. Otherwise those rows,
        // the two screen-off toggles and the sidebar colour row become premium placeholders.
        if (AppUtils.hasPremiumKey(this, "com.cydarel.prime", "com.cydarel.PREMIUN_KEY")) {
            restore.setOnPreferenceClickListener(new RestoreLayoutClickListener(this));
            importer.setOnPreferenceClickListener(new ImportLauncherClickListener(this));
        } else {
            // The layout must be set before the row's view is first built, which is why this runs
            // during binding.
            restore.setLayoutResource(R.layout.preferences_pro_version);
            applyLayout(this, restore);
            importer.setLayoutResource(R.layout.preferences_pro_version);
            applyLayout(this, importer);
            // The rows that their own screens mark premium, marked here too.
            if (SettingsPrefs.isHomeButtonScreenOffUnlocked(this) || SettingsPrefs.canUnlockHomeButtonScreenOff(this)) {
                // On before it became premium: it stays the user's, as on the gestures screen.
                SettingsPrefs.unlockHomeButtonScreenOff(this);
            } else {
                // applyLayout replaces the PrimaryToggleClickListener set above, so without the
                // key a tap only shows the premium toast.
                primaryToggle.setLayoutResource(R.layout.preferences_pro_version);
                applyLayout(this, primaryToggle);
            }
            // The double-tap toggle has no kept-on exception like the home-button one: without the
            // key it is always locked.
            secondaryToggle.setLayoutResource(R.layout.preferences_pro_version);
            applyLayout(this, secondaryToggle);
            Preference sidebarColor = find("pref_side_bar_background_color");
            sidebarColor.setLayoutResource(R.layout.preferences_pro_version);
            applyLayout(this, sidebarColor);
        }
        click("pref_reset_prefs", new ResetPrefClickListener(this));
        click("pref_reset_all", new ResetAllClickListener(this));
        click("pref_reset_now", new ResetNowClickListener(this));
        clearCachePref = find("pref_clear_cache");
        clearCachePref.setOnPreferenceClickListener(new ClearCacheClickListener(this));
        click("pref_clear_prefs", new ClearPrefClickListener(this));
        click("pref_sync", new PrefSyncClickListener(this));
        click("pref_restart", new RestartClickListener(this));
        click("pref_restart_app", new RestartAppClickListener(this));
        restartPref = (CustomSwitchPreference) find("pref_restart_pending");
        // The pending-restart row takes its title and colour in code, and its checkbox has its own
        // click listener separate from the row.
        restartPref.setTitleText(getString(R.string.pref_restart_pending_title));
        restartPref.setTitleColor(getResources().getColor(R.color.com_mixpanel_android_signup_background_color));
        restartPref.setCheckBoxClickListener(new RestartPendingClickListener(this));
        // help
        click("pref_help", new HelpLaunchClickListener(this));
        Preference translators = find("pref_translators");
        // The listener is given the row itself, so the help dialog can take its content or title
        // from it.
        translators.setOnPreferenceClickListener(new HelpDialogClickListener(this, translators));
        click("pref_feedback", new FeedbackPrefClickListener(this));
        click("pref_feedback_screen", new FeedbackScreenClickListener(this));
        click("pref_tutorial", new TutorialClickListener(this));
        change("pref_help_to_debug", new DebugLogChangeListener(this));
        click("pref_clean_debug_log", new DebugInfoClickListener(this));
        Preference version = find("pref_version");
        // The summary shows the installed version name, read when the screen is built.
        version.setSummary(AppUtils.getVersionName(this));
        version.setOnPreferenceClickListener(new PrefNoopClickListener(this));
        click("pref_check_update", new CheckUpdateClickListener(this));
        click("pref_about", new PreferenceKeyClickListener(this));
        click("pref_rate", new RateClickListener(this));
        click("pref_share", new ShareClickListener(this));
        click("pref_exit", new ExitLauncherClickListener(this));
    }

    /** No pattern is saved yet: offers to choose one (LockPatternDialogCallback). */
    static void showPatternSetup(LauncherSetting setting) {
        new MaterialDialog.Builder(setting).title(R.string.locker_pattern_setup_title).content(R.string.locker_pattern_setup_message)
                .positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new LockPatternDialogCallback(setting)).show();
    }

    /** Records a tap on a row. */
    public static void logPreferenceClick(Preference preference) {
        // A row without a key is logged as the text "null" rather than failing, since
        // String.valueOf is used.
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("key", String.valueOf(preference.getKey()));
        com.stats.agent.AnalyticsAgent.onEventWithParams(preference.getContext(), "click_setting", event);
    }

    /** Records a changed value. */
    public static void logPreferenceChange(Preference preference, Object value) {
        HashMap<String, String> event = new HashMap<String, String>();
        // Here the key itself is the parameter name. For example, key pref_desktop_transition
        // changed to 2 is sent as pref_desktop_transition = "2".
        event.put(String.valueOf(preference.getKey()), String.valueOf(value));
        com.stats.agent.AnalyticsAgent.onEventWithParams(preference.getContext(), "change_setting", event);
    }

    /** Records a nested screen being opened. */
    public static void openPreferenceScreen(PreferenceScreen screen) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("screen", String.valueOf(screen.getKey()));
        com.stats.agent.AnalyticsAgent.onEventWithParams(screen.getContext(), "open_setting_screen", event);
    }

    public static void recordEvent(String event, String label) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("label", label);
        // The application context is used, so this can be called without a live activity.
        com.stats.agent.AnalyticsAgent.onEventWithParams(LauncherApplication.getAppContext(), event, params);
    }

    static void showPreferenceInfo(Preference preference, String label) {
        // The preference key becomes the event name and the label its single parameter.
        recordEvent(preference.getKey(), label);
    }

    /** The rows that open another screen or page. */
    static void handleSettingClick(LauncherSetting setting, Preference preference) {
        String key = preference.getKey();
        // Keys are matched in turn, and the final else catches every key without a branch of its
        // own.
        if ("pref_drawer_settings".equals(key)) {
            new DrawerPrefClickListener(setting).onPreferenceClick(preference);
        } else if ("pref_security".equals(key)) {
            // The security screen opens after the saved pattern, or asks for one first.
            new PatternLockClickListener(setting).onPreferenceClick(preference);
        } else if ("pref_hidden_apps".equals(key)) {
            // With the lock on, the saved pattern is asked for first, as from the drawer (1101).
            String pattern = PatternStorage.getSavedPattern(setting);
            // A lock switched on with no saved pattern, or an empty one, goes straight to the
            // hidden apps without asking.
            if (SettingsPrefs.isLockEnabled(setting) && pattern != null && !pattern.isEmpty()) {
                // Request 1101 comes back to onActivityResult, which opens the hidden-apps screen
                // only on RESULT_OK.
                UnlockPatternActivity.start(setting, 1101, null, null);
            } else {
                setting.startSafely(new Intent(setting, HideAppsShowActivity.class));
            }
        } else if ("pref_rate".equals(key)) {
            // Opens the store listing for this app's own package name.
            AppUtils.openUrl(setting, "https://play.google.com/store/apps/details?id=" + setting.getPackageName());
        } else if ("pref_share".equals(key)) {
            // The shared text is a string resource formatted with the package name.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    setting.getString(R.string.share_text, setting.getPackageName()));
            // The chooser's title is the tapped row's title.
            setting.startSafely(Intent.createChooser(share, preference.getTitle()));
        } else if ("pref_desktop_settings".equals(key)) {
            DesktopScreenManagementPrefActivity.start(setting);
        } else if ("pref_gesture_settings".equals(key)) {
            GestureAndButtonsPrefActivity.start(setting);
        } else if ("pref_sidebar_settings".equals(key)) {
            new SidebarPrefClickListener(setting).onPreferenceClick(preference);
        } else if ("pref_sidebar_everywhere".equals(key)) {
            new SidebarEverywhereClickListener(setting).onPreferenceClick(preference);
        } else if ("pref_sidebar_inlauncher".equals(key)) {
            setting.startSafely(new Intent(setting, SidebarInLauncherPrefActivity.class));
        } else if ("pref_color_theme".equals(key)) {
            setting.startSafely(new Intent(setting, ColorThemeConfigActivity.class));
        } else {
            // Any key without a branch opens drawer sorting, so a row routed here needs its own
            // branch to open anything else.
            setting.startSafely(new Intent(setting, DrawerSortingPrefActivity.class));
        }
    }

    /**
     * Only ActivityNotFoundException is caught and shown as a toast; other exceptions from
     * startActivity propagate.
     */
    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the launcher the default home: a second home activity is switched on for a moment, so
     * the system forgets its default and asks.
     */
    static void handleCheckedPreference(LauncherSetting setting, CheckBoxPreference preference) {
        PackageManager pm = setting.getPackageManager();
        ComponentName reset = new ComponentName(setting, HomeReset.class);
        // DONT_KILL_APP keeps this process alive while the component state changes.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // With a second home activity enabled, the home intent has more than one candidate, so the
        // system offers a choice.
        setting.startSafely(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // Disabled right after the start so HomeReset does not stay listed as a home app.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    static void openHomeSettings(LauncherSetting setting) {
        // Devices without a home-settings screen get the not-found toast from startSafely.
        setting.startSafely(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    /** Swipe left opens the Google app's page, so it needs the Google app. */
    public static boolean confirmCheckBox(Context setting, CheckBoxPreference preference) {
        // When the app is installed the checkbox is left as the tap set it. Otherwise it is
        // unchecked again and a toast explains why.
        if (AppUtils.isAppInstalled(setting, GOOGLE_APP)) {
            return true;
        }
        preference.setChecked(false);
        Toast.makeText(setting, R.string.google_app_missing, Toast.LENGTH_SHORT).show();
        return false;
    }

    /** The prompt before a web search: on again when disabled is false. */
    static void applyDisableOption(LauncherSetting setting, boolean disabled) {
        // The two values are inverse. applyDisableOption(s, true) stores the option as off and
        // checks the direct-search row; false does the opposite.
        SettingsPrefs.setOptionEnabled(setting, !disabled);
        setting.directSearchPref.setChecked(disabled);
    }

    /** Explains the device admin that turning the screen off needs, and asks for it on OK. */
    static void updateSetting(LauncherSetting setting, int requestCode) {
        // With a null negative text the dialog shows only the "got it" button. Its callback passes
        // requestCode on, and for 3101 or 3102 onConfirmDialog starts the device-admin request.
        new MaterialDialog.Builder(setting).title(R.string.device_admin_title).content(R.string.device_admin_content).negativeText((CharSequence) null)
                .positiveText(R.string.got_it).callback(new SettingDialogCallback(setting, requestCode)).show();
    }

    /**
     * An instance method, so the static and other-instance callers go through setting.confirm.
     */
    private void confirm(int titleRes, int contentRes, int request) {
        new MaterialDialog.Builder(this).title(titleRes).content(contentRes).positiveText(R.string.ok).negativeText(R.string.cancel)
                .callback(new SettingDialogCallback(this, request)).show();
    }

    static void onConfirmDialog(LauncherSetting setting, Context context, int request) {
        switch (request) {
            // Both codes start the same admin request. The code is passed through so
            // onActivityResult knows which toggle to check once it is granted.
            case 3101:
            case 3102:
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        new ComponentName(context, DeviceAdminHomeButtonReceiver.class));
                setting.startActivityForResult(intent, request);
                break;
            // Empties the cache and every preference file, then posts the reset task so it runs
            // after this dialog callback has returned.
            case REQUEST_RESET_ALL:
                onClearConfirmed(context);
                clearAllPrefs(context);
                // new Handler() binds to the calling thread's looper, so this expects to be called
                // on the main thread.
                new Handler().post(new ResetSettingsTask(setting));
                break;
            case REQUEST_RESET:
                new Handler().post(new ResetSettingsTask(setting));
                break;
            case REQUEST_CLEAR_PREFS:
                // Unlike a reset, defaults are not reloaded. sRestartNeeded is set before
                // recreate() so the new instance's onResume shows the restart switch on.
                clearAllPrefs(context);
                sRestartNeeded = true;
                setting.recreate();
                break;
            case REQUEST_ACCESSIBILITY:
                // Any code not listed here leaves the switch without doing anything.
                setting.startSafely(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
        }
    }

    /** Neither screen-off option is in use: the launcher gives up its device admin. */
    void showPermissionHint(LauncherSetting setting) {
        // The setting parameter is used for the system service and component, not this, so the
        // work happens on the given instance.
        DevicePolicyManager dpm = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(setting, DeviceAdminHomeButtonReceiver.class);
        // The check skips removeActiveAdmin when the system does not hold the admin.
        if (dpm.isAdminActive(admin)) {
            dpm.removeActiveAdmin(admin);
        }
    }

    void promptEnableAccessibility(LauncherSetting setting) {
        // OK leads through REQUEST_ACCESSIBILITY to the system accessibility settings, and
        // onResume rechecks the service on return.
        setting.confirm(R.string.notification_access_title, R.string.notification_access_content, REQUEST_ACCESSIBILITY);
    }

    /** 201 the feedback dialog, 205 the desktop layouts to restore, 206 the launchers to import from. */
    static void showPrefDialog(LauncherSetting setting, int id) {
        // An id other than 201, 205 or 206 shows nothing.
        if (id == 201) {
            Button write = new Button(setting);
            write.setText(R.string.feedback_write);
            // The dialog is shown before the button's listener is set, so that listener can be
            // handed the dialog instance.
            MaterialDialog dialog = new MaterialDialog.Builder(setting).title(R.string.feedback_title).customView(write).negativeText(R.string.cancel).show();
            write.setOnClickListener(new FeedbackClickListener(setting, dialog));
        } else if (id == 205) {
            new MaterialDialog.Builder(setting).title(R.string.restore_layout_title)
                    .items(setting.getResources().getTextArray(R.array.desktop_layout_titles), new DesktopLayoutChoiceListener(setting))
                    .negativeText(R.string.cancel).show();
        } else if (id == 206) {
            PackageManager pm = setting.getPackageManager();
            ArrayList<ImportItem> items = new ArrayList<ImportItem>();
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // Every home activity except this package's own is listed. An app with two home
            // activities appears twice, and with none the dialog shows an empty list.
            for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
                if (!setting.getPackageName().equals(info.activityInfo.packageName)) {
                    items.add(new ImportItem(info.loadLabel(pm).toString(), info.activityInfo.packageName));
                }
            }
            ListView list = new ListView(setting);
            // The adapter shows each ImportItem through its toString().
            list.setAdapter(new ArrayAdapter<ImportItem>(setting, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener(new ImportLauncherItemClickListener(true, items));
            new MaterialDialog.Builder(setting).title(R.string.import_launcher_title).customView(list).negativeText(R.string.cancel).show();
        }
    }

    /** Keeps the sidebar's items in the order they were turned on. */
    static void updateSidebarItem(LauncherSetting setting, boolean active, String key) {
        // Removing then appending keeps the on-order. For example, "clock;camera;" with camera on
        // becomes "clock;" and then "clock;camera;" again, so re-enabling moves a key to the end,
        // and turning it off just removes it.
        String items = SettingsPrefs.getSidebarItems(setting).replace(key + ";", "");
        SettingsPrefs.setSidebarItems(setting, active ? items + key + ";" : items);
    }

    void refreshSidebarItems() {
        String items = SettingsPrefs.getSidebarItems(this);
        // An empty string is tested first because "".split(";") has length 1. "clock;camera;"
        // splits to two items, since trailing empty parts are dropped.
        int count = items.isEmpty() ? 0 : items.split(";").length;
        // count is passed both to choose the plural form and as its format argument.
        sidebarScreen.setSummary(getResources().getQuantityString(R.plurals.sidebar_items, count, count));
        setDirty(true);
    }

    /** Opens the sliding tools menu. */
    void openSettingsPanel() {
        // Does nothing when useSlidingMenu is false.
        if (useSlidingMenu) {
            getSlidingMenu().showMenu();
        }
    }

    /** The launcher puts its wallpaper on again when it comes back. */
    void onWallpaperSourceChanged() {
        setDirty(true);
    }

    static void updateSettingsState(LauncherSetting setting) {
        setDirty(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. Declining the admin leaves the toggle unchecked, and a
        // cancelled unlock keeps the hidden apps closed.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 1 needs a content URI in the returned data; without one nothing happens.
        if (requestCode == 1 && data != null && data.getData() != null) {
            // The image picked as the wallpaper source becomes the wallpaper.
            try {
                WallpaperManager.getInstance(this).setStream(getContentResolver().openInputStream(data.getData()));
            } catch (Exception e) {
                // Any failure to open or set the image ends in a toast, and the wallpaper stays as
                // it was.
                Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1101) {
            startSafely(new Intent(this, HideAppsShowActivity.class));
        } else if (requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.start(this);
        } else if (requestCode == 3101) {
            // Checked only after the admin is granted, matching the codes onConfirmDialog passed
            // to startActivityForResult.
            primaryToggle.setChecked(true);
        } else if (requestCode == 3102) {
            secondaryToggle.setChecked(true);
        }
    }

    /** Puts every setting back to its default. */
    static void resetSettings(LauncherSetting setting) {
        // commit writes synchronously, so the defaults below are applied to a file that is already
        // empty.
        PreferenceManager.getDefaultSharedPreferences(setting).edit().clear().commit();
        // setDefaultValues writes only keys that have no value. After the clear, every key from
        // the XML gets its default, and true makes it read the XML again.
        PreferenceManager.setDefaultValues(setting, R.xml.launcher_setting, true);
        setDirty(true);
        sRestartNeeded = true;
        // recreate() rebuilds the screen so every row shows the new values.
        setting.recreate();
    }

    /**
     * These three only ask. The work happens in onConfirmDialog once OK is pressed, keyed by the
     * request code each one passes.
     */
    void resetPrefs(LauncherSetting setting) {
        setting.confirm(R.string.reset_title, R.string.reset_content, REQUEST_RESET);
    }

    void resetAll() {
        confirm(R.string.reset_all_title, R.string.reset_all_content, REQUEST_RESET_ALL);
    }

    void clearPrefs(LauncherSetting setting) {
        setting.confirm(R.string.clear_prefs_title, R.string.clear_prefs_content, REQUEST_CLEAR_PREFS);
    }

    /** Every preference file of the app, the settings included, emptied. */
    static void clearAllPrefs(Context context) {
        // list() returns null when the folder does not exist, and the loop's null test then skips
        // it.
        String[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].endsWith(".xml")) {
                // Strips the four-character ".xml" suffix to get the name getSharedPreferences
                // expects. For example, "abc.xml" (7 chars) gives "abc".
                String name = files[i].substring(0, files[i].length() - 4);
                context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
        // The default settings are cleared through PreferenceManager as well, which also empties
        // that in-memory instance if its file was not found on disk.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().clear().commit();
    }

    void clearCache(LauncherSetting setting, Preference preference) {
        // The summary shows the cache's current size before asking, as the byte total from sizeOf
        // formatted for display.
        preference.setSummary(Formatter.formatFileSize(setting, sizeOf(setting.getCacheDir())));
        new MaterialDialog.Builder(setting).title(R.string.clear_cache_title).content(R.string.clear_cache_content).positiveText(R.string.ok)
                .negativeText(R.string.cancel).callback(new ClearDialogCallback(setting)).show();
    }

    /** Empties the cache folder. */
    static void onClearConfirmed(Context context) {
        // false keeps the cache folder itself and removes only what is inside it.
        delete(context.getCacheDir(), false);
        Toast.makeText(context, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only files add their own length; folders add their children's. A folder with files of 100
     * and 200 bytes and a subfolder holding 50 gives 350. listFiles returns null for a file, which
     * ends the recursion.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        long size = file.isFile() ? file.length() : 0;
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }

    /**
     * Children go first because File.delete fails on a folder that is not empty. Failures are
     * ignored, so undeletable entries just stay.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i], true);
        }
        if (self) {
            file.delete();
        }
    }

    /** Hands the settings to the system's backup, which saves them at its next run. */
    void syncPrefs() {
        new BackupManager(this).dataChanged();
        // The toast shows once the request is made, whether or not a backup transport is set up.
        Toast.makeText(this, R.string.sync_requested, Toast.LENGTH_SHORT).show();
    }

    boolean shouldRestart() {
        return sRestartNeeded;
    }

    /** Ends the launcher's process; as the home app the system starts it again. */
    static void restartLauncher(LauncherSetting setting) {
        // The analytics agent is told before the kill, since nothing in this process runs after
        // killProcess.
        com.stats.agent.AnalyticsAgent.onKillProcess(setting.getApplicationContext());
        // Every static here, sDirty and sRestartNeeded included, is lost with the process.
        Process.killProcess(Process.myPid());
    }

    /** Sends the icon of each installed theme of the given kind to the theme strip. */
    static void loadInstalledThemes(Context context, String action) {
        // Copied to a local so that an onDestroy nulling the field between the check and the posts
        // cannot cause a NullPointerException.
        SettingHandler handler = sThemeHandler;
        if (handler == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
            // Each icon goes in its own pooled message with what 0, so the strip fills one icon at
            // a time. An empty query posts nothing.
            Message.obtain(handler, 0, new ThemeIcon(info.loadIcon(pm))).sendToTarget();
        }
    }

    /** A screen that changes the drawer opened: the home screen rebuilds it when it comes back. */
    public static void setSettingsOpen(boolean open) {
        // false does nothing, so this can only raise the flag, never lower it.
        if (open) {
            setDirty(true);
        }
    }

    /** Starts (300) or stops (301) the sidebar drawn over other apps, with its drag handle. */
    public static void setDragHandleEnabled(Context context, boolean enabled) {
        // setPackage makes the intent explicit to this app, which startService requires for
        // services from Android 5.0 on. The value is set with setFlags, replacing any other intent
        // flags.
        context.startService(new Intent("com.cydarel.LauncherService.ACTION_SIDEBAR")
                .setPackage(context.getPackageName()).setFlags(enabled ? 300 : 301));
    }

    /** Offers the actions for a gesture row: a launcher action, or an app to open. */
    public static void showGestureBindDialog(Activity activity, Preference preference) {
        // The item titles come from the gesture action array, and GestureActionChoiceListener
        // handles the choice for this row.
        new MaterialDialog.Builder(activity).title(preference.getTitle())
                .items(activity.getResources().getTextArray(R.array.gesture_action_titles),
                        new GestureActionChoiceListener(activity, preference, null))
                .negativeText(R.string.cancel).show();
    }

    /** The row's summary: the launcher action's title, or the label stored with an app's intent. */
    public static void updateGestureSummary(Context context, String action, String labelKey,
            Preference preference, String[] titles) {
        try {
            // A number in range picks a launcher action title. For example, "2" with five titles
            // shows titles[2], while "7" or "-1" fall through to the stored label.
            int index = Integer.parseInt(action);
            if (index >= 0 && index < titles.length) {
                preference.setSummary(titles[index]);
                return;
            }
        } catch (NumberFormatException e) {
            // An intent URI.
        }
        // Anything else, including an intent URI or a null action (parseInt throws
        // NumberFormatException for both), shows the label stored under labelKey, or the action
        // text itself when no label is stored.
        preference.setSummary(PreferenceManager.getDefaultSharedPreferences(context).getString(labelKey, action));
    }

}
