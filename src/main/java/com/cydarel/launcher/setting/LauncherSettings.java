package com.cydarel.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.cydarel.launcher.store.HiddenAppsStore;

import java.util.HashSet;

/**
 * The launcher's settings.
 */
public final class LauncherSettings {
    private LauncherSettings() {
    }

    /**
     * Every setting of the launcher, stored in the default shared preferences.
     */
    public static final class SettingsPrefs {
        public static final String KEY_DEFAULT_COLUMNS = "pref_default_columns";
        public static final String KEY_DEFAULT_ROWS = "pref_default_rows";
        public static final String KEY_DESKTOP_ICON_SCALE = "pref_desktop_icon_scale";
        public static final String KEY_DESKTOP_HIDE_LABEL = "pref_desktop_hide_label";
        public static final String KEY_DRAWER_ICON_SCALE = "pref_drawer_icon_scale";
        public static final String KEY_DRAWER_SORTING_MODE = "pref_drawer_sorting_mode";
        public static final String KEY_DOCK_ENABLED = "pref_dock_enabled";
        public static final String KEY_FOLDER_PREVIEW_STYLE = "pref_folder_preview_style";
        public static final String KEY_FIRST_LAUNCH = "pref_first_launch";
        public static final String KEY_INSTALL_TIME = "pref_install_time";
        public static final String KEY_FIRST_RUN = "pref_first_run";
        public static final String KEY_DESKTOP_LABEL_COLOR = "pref_desktop_label_color";
        public static final String KEY_FOLDER_COLOR = "pref_folder_color";
        public static final String KEY_FOLDER_BACKGROUND_SHAPE = "pref_folder_background_shape";
        public static final String KEY_THEME_PACKAGE = "pref_theme_package";
        public static final String KEY_THEME_NAME = "pref_theme_name";

        /** Where downloaded themes are unpacked, one folder a theme. */
        public static final String themeBasePath = Environment.getExternalStorageDirectory().getPath()
                + "/.cydarel/themes/";

        private SettingsPrefs() {
        }

        private static SharedPreferences prefs(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        public static void setDefaultColumns(Context context, int columns) {
            prefs(context).edit().putInt(KEY_DEFAULT_COLUMNS, columns).commit();
        }

        public static void setDefaultRows(Context context, int rows) {
            prefs(context).edit().putInt(KEY_DEFAULT_ROWS, rows).commit();
        }

        public static void initDefaultDesktopPrefs(Context context) {
            prefs(context).edit().putFloat(KEY_DESKTOP_ICON_SCALE, 1f)
                    .putBoolean(KEY_DESKTOP_HIDE_LABEL, false).commit();
        }

        public static void initDefaultDrawerPrefs(Context context) {
            prefs(context).edit().putFloat(KEY_DRAWER_ICON_SCALE, 1f)
                    .putInt(KEY_DRAWER_SORTING_MODE, 0).commit();
        }

        public static void initDefaultDockPrefs(Context context) {
            prefs(context).edit().putBoolean(KEY_DOCK_ENABLED, true).commit();
        }

        public static void initDefaultFolderPrefs(Context context) {
            prefs(context).edit().putInt(KEY_FOLDER_PREVIEW_STYLE, 0).commit();
        }

        /** The first launch is still to come: the home screen shows its first-run state. */
        public static void initFirstLaunchState(Context context) {
            prefs(context).edit().putBoolean(KEY_FIRST_LAUNCH, true).commit();
        }

        /** Keeps the time of the first start; a later call leaves it. */
        public static void initInstallTime(Context context) {
            if (!prefs(context).contains(KEY_INSTALL_TIME)) {
                prefs(context).edit().putLong(KEY_INSTALL_TIME, System.currentTimeMillis()).commit();
            }
        }

        public static boolean isFirstRun(Context context) {
            return prefs(context).getBoolean(KEY_FIRST_RUN, false);
        }

        public static int getDefaultColumns(Context context) {
            return prefs(context).getInt(KEY_DEFAULT_COLUMNS, 4);
        }

        public static int getDefaultRows(Context context) {
            return prefs(context).getInt(KEY_DEFAULT_ROWS, 5);
        }

        /** The theme in use, as the store's apply broadcasts name it. */
        public static void setThemePackageName(Context context, String themePackage) {
            prefs(context).edit().putString(KEY_THEME_PACKAGE, themePackage).commit();
        }

        public static void setThemeName(Context context, String themeName) {
            prefs(context).edit().putString(KEY_THEME_NAME, themeName).commit();
        }

        /**
         * A downloaded theme is its folder under themeBasePath, named as its file: the theme's
         * name, from which the folder background and the search widget's images are read.
         */
        public static void setThemeFileName(Context context, String fileName) {
            setThemeName(context, fileName);
        }

        /**
         * The icon colour theme is in use: it has a layer, a filter or random colours; the app
         * icons are then drawn with it.
         */
        public static boolean isCustomTheme(Context context) {
            SharedPreferences sp = prefs(context);
            return sp.getBoolean("pref_color_theme_color_random", false)
                    || !"none".equals(sp.getString("pref_color_theme_below", "none"))
                    || !"none".equals(sp.getString("pref_color_theme_mask", "none"))
                    || !"none".equals(sp.getString("pref_color_theme_upon", "none"))
                    || !"0".equals(sp.getString("pref_color_theme_filter", "0"));
        }

        /** The icons are drawn again with the colour theme as it is stored. */
        public static void loadCustomTheme(Context context) {
            com.cydarel.launcher.LauncherAppState.getInstance().getIconCache().flush();
        }

        public static float getDesktopIconScale(Context context) {
            return prefs(context).getFloat(KEY_DESKTOP_ICON_SCALE, 1f);
        }

        public static float getDrawerIconScale(Context context) {
            return prefs(context).getFloat(KEY_DRAWER_ICON_SCALE, 1f);
        }

        public static boolean isDesktopHideLabel(Context context) {
            return prefs(context).getBoolean(KEY_DESKTOP_HIDE_LABEL, false);
        }

        public static int getDesktopLabelColor(Context context) {
            return prefs(context).getInt(KEY_DESKTOP_LABEL_COLOR, Color.WHITE);
        }

        /**
         * How the edit mode is laid out, 0 to 4: modes 2 and 4 have no setting tab and open on the
         * apps; modes 0 and 3 show the tab indicator's add image.
         */
        public static int getDrawerLayoutMode(Context context) {
            return prefs(context).getInt("pref_edit_mode_layout", 0);
        }

        /** The packages of the hidden apps, as "a;b;". */
        public static String getHiddenPackages(Context context) {
            StringBuilder packages = new StringBuilder();
            for (String component : HiddenAppsStore.getInstance(context).getHiddenApps()) {
                android.content.ComponentName name = android.content.ComponentName.unflattenFromString(component);
                if (name != null) {
                    packages.append(name.getPackageName()).append(';');
                }
            }
            return packages.toString();
        }

        public static boolean isLockPatternSet(Context context) {
            return com.cydarel.launcher.locker.PatternStorage.getSavedPattern(context) != null;
        }

        /** The apps of the secure folder, as "a;b;" flattened components. */
        public static String getSecureApps(Context context) {
            return prefs(context).getString("pref_secure_folder_apps", "");
        }

        public static void setSecureApps(Context context, String components) {
            prefs(context).edit().putString("pref_secure_folder_apps", components).commit();
        }

        /** The games that the game boost keeps, as flattened components. */
        public static Object[] getGameBoostApps(Context context) {
            return com.cydarel.launcher.util.AppUtils.stringToComponentNames(prefs(context).getString("pref_game_boost_apps", "")).toArray();
        }

        public static void setGameBoostApps(Context context, String components) {
            prefs(context).edit().putString("pref_game_boost_apps", components).commit();
        }

        /** The colour last made the wallpaper. */
        public static int getWallpaperColor(Context context) {
            return prefs(context).getInt("pref_wallpaper_color", Color.BLACK);
        }

        public static void setWallpaperColor(Context context, int color) {
            prefs(context).edit().putInt("pref_wallpaper_color", color).commit();
        }

        public static void setFolderColor(Context context, int color) {
            prefs(context).edit().putInt(KEY_FOLDER_COLOR, color).commit();
        }

        public static void setFolderPreviewStyle(Context context, int style) {
            prefs(context).edit().putInt(KEY_FOLDER_PREVIEW_STYLE, style).commit();
        }

        public static void setScreenOffEnabled(Context context, Boolean enabled) {
            prefs(context).edit().putBoolean("pref_screen_off_enabled", enabled).commit();
        }

        /** -1 when no folder colour is set. */
        public static int getFolderColor(Context context) {
            return prefs(context).getInt(KEY_FOLDER_COLOR, -1);
        }

        /** 1 to 6, the shape of styled folder backgrounds. */
        public static int getFolderBackgroundShape(Context context) {
            return prefs(context).getInt(KEY_FOLDER_BACKGROUND_SHAPE, 2);
        }

        public static int getFolderPreviewStyle(Context context) {
            return prefs(context).getInt(KEY_FOLDER_PREVIEW_STYLE, 0);
        }

        /** The drawer's open and close animation, a value of the transition effect list. */
        public static String getTransitionAnimation(Context context) {
            return prefs(context).getString("pref_drawer_transition_animation", "Default");
        }

        /** While the desktop is locked a long press shows a hint instead of picking items up. */
        public static boolean isDesktopLocked(Context context) {
            return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
        }

        /** The lock is set aside for the moment; locking the desktop again clears this. */
        public static boolean isLockOverridden(Context context) {
            return prefs(context).getBoolean("pref_desktop_lock_overridden", false);
        }

        public static void setDesktopChecked(Context context, boolean overridden) {
            prefs(context).edit().putBoolean("pref_desktop_lock_overridden", overridden).commit();
        }

        /** Free users keep the home button's screen-off once unlocked for them. */
        public static boolean isHomeButtonScreenOffUnlocked(Context context) {
            return prefs(context).getBoolean("pref_home_button_screen_off_unlocked", false);
        }

        /** A user who had the home button's screen-off on before it became premium keeps it. */
        public static boolean canUnlockHomeButtonScreenOff(Context context) {
            return prefs(context).getBoolean("pref_guesture_home_button_to_turn_off_screen", false);
        }

        public static void unlockHomeButtonScreenOff(Context context) {
            prefs(context).edit().putBoolean("pref_home_button_screen_off_unlocked", true).commit();
        }

        /** Swiping left opens the sidebar: the sliding menu, which takes the same swipe, goes off. */
        public static void applySwipeLeftEnabled(Context context) {
            prefs(context).edit().putBoolean("pref_enable_sliding_menu", false).commit();
        }

        /** The drag handle's opacity in percent (getToucherDragHandleOpacity reads it). */
        public static void setSidebarOpacity(Context context, int opacity) {
            prefs(context).edit().putInt("drag_handle_opacity", opacity).commit();
        }

        public static void setDesktopIconScale(Context context, float scale) {
            prefs(context).edit().putFloat(KEY_DESKTOP_ICON_SCALE, scale).commit();
        }

        public static void setDrawerIconScale(Context context, float scale) {
            prefs(context).edit().putFloat(KEY_DRAWER_ICON_SCALE, scale).commit();
        }

        public static void setDesktopHideLabel(Context context, boolean hide) {
            prefs(context).edit().putBoolean(KEY_DESKTOP_HIDE_LABEL, hide).commit();
        }

        /** The label size as a share of the normal size, 1 = 100 %. */
        public static float getDesktopTextSize(Context context) {
            return prefs(context).getFloat("pref_desktop_text_size", 1f);
        }

        public static void setDesktopTextSize(Context context, float size) {
            prefs(context).edit().putFloat("pref_desktop_text_size", size).commit();
        }

        public static float getDrawerTextSize(Context context) {
            return prefs(context).getFloat("pref_drawer_text_size", 1f);
        }

        public static void setDrawerTextSize(Context context, float size) {
            prefs(context).edit().putFloat("pref_drawer_text_size", size).commit();
        }

        public static void setDesktopLabelColor(Context context, int color) {
            prefs(context).edit().putInt(KEY_DESKTOP_LABEL_COLOR, color).commit();
        }

        public static void setDrawerLabelColor(Context context, int color) {
            prefs(context).edit().putInt("pref_drawer_label_color", color).commit();
        }

        public static boolean isLabelShadowEnabled(Context context) {
            return prefs(context).getBoolean("pref_label_shadow", true);
        }

        public static void setLabelShadowEnabled(Context context, boolean enabled) {
            prefs(context).edit().putBoolean("pref_label_shadow", enabled).commit();
        }

        public static boolean isDrawerLabelTwoLines(Context context) {
            return prefs(context).getBoolean("pref_drawer_label_two_lines", false);
        }

        public static void setDrawerLabelTwoLines(Context context, boolean twoLines) {
            prefs(context).edit().putBoolean("pref_drawer_label_two_lines", twoLines).commit();
        }

        /** The favourite apps of the menu, "a;b;" flattened components. */
        public static String getSavedApps(Context context) {
            return prefs(context).getString("pref_sliding_menu_apps", "");
        }

        /** The tools panel's tool ids, ";"-separated, in their order. */
        public static String getToolsConfig(Context context) {
            return prefs(context).getString("pref_sliding_menu_tools", "101;102;103;104;105;106");
        }

        public static void setToolsConfig(Context context, String config) {
            prefs(context).edit().putString("pref_sliding_menu_tools", config).commit();
        }

        /** The apps the kid zone offers, "a;b;" flattened components. */
        public static String getKidZoneSettings(Context context) {
            return prefs(context).getString("pref_kidzone_apps", "");
        }

        public static void setKidZoneSettings(Context context, String components) {
            prefs(context).edit().putString("pref_kidzone_apps", components).commit();
        }

        /** The built-in theme style whose preview a themed folder shows: 1 default ... 5 classic. */
        public static int getThemeStyle(Context context) {
            return prefs(context).getInt("pref_theme_style", 1);
        }

        /** The items kept for the dock's folder, as "a;b;" (an empty entry is a free place). */
        public static String getDockItems(Context context) {
            return prefs(context).getString("pref_dock_items", "");
        }

        /** Binds a desktop gesture (its key in the gesture settings) to an action or an intent URI. */
        public static void setGestureAction(Context context, String key, String action) {
            prefs(context).edit().putString(key, action).apply();
        }

        /** The style (colour) of the clock widgets, from the clock settings. */
        public static int getClockStyle(Context context) {
            return prefs(context).getInt("pref_clock_style", 0);
        }

        public static void setClockStyle(Context context, int style) {
            prefs(context).edit().putInt("pref_clock_style", style).apply();
        }

        /** What the setting screen of an own widget chose for it (a picture, a contact, a style), by its id. */
        public static String getOwnWidgetChoice(Context context, int widgetId) {
            return prefs(context).getString("pref_own_widget_" + widgetId, null);
        }

        public static void setOwnWidgetChoice(Context context, int widgetId, String choice) {
            prefs(context).edit().putString("pref_own_widget_" + widgetId, choice).apply();
        }

        /** The unread-count plug-in's setting: an app's name, or its other names. */
        public static String getCountString(Context context, String key) {
            return prefs(context).getString(key, null);
        }

        public static String getMissedCallAlternateKeys(Context context) {
            return prefs(context).getString("pref_more_missed_call_alternate_keys", null);
        }

        public static String getUnreadSmsAlternateKeys(Context context) {
            return prefs(context).getString("pref_more_unread_sms_alternate_keys", null);
        }

        /** The apps of the tools menu's own tool, as "a;b;" flattened components. */
        public static String getToolSelectedApps(Context context) {
            return prefs(context).getString("pref_tool_selected_apps", "");
        }

        public static void setToolSelectedApps(Context context, String components) {
            prefs(context).edit().putString("pref_tool_selected_apps", components).commit();
        }

        /** The touch assistant's favourite apps, as "a;b;" flattened components. */
        public static void setToucherFavoriteApps(Context context, String components) {
            prefs(context).edit().putString("pref_toucher_favorite_apps", components).commit();
        }

        /** The game and recommended folders on the desktop, as "1;2;" ids. */
        public static long[] getGameFolderIds(Context context) {
            String[] ids = prefs(context).getString("pref_game_folder_ids", "").split(";");
            long[] result = new long[ids[0].isEmpty() ? 0 : ids.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = Long.parseLong(ids[i]);
            }
            return result;
        }

        /** The sliding menu of the settings screen; swiping it in from the left needs the edge. */
        public static boolean isSlidingMenuEnabled(Context context) {
            return prefs(context).getBoolean("pref_enable_sliding_menu", true);
        }

        /** "full screen" or "not full screen": whether the menu also covers the status bar. */
        public static String getScreenMode(Context context) {
            return prefs(context).getString("pref_screen_mode", "not full screen");
        }

        /** The colour behind the sliding menu, which follows the screen mode until chosen. */
        public static int getBackgroundColor(Context context) {
            return prefs(context).getInt("pref_side_bar_inlauncher_background_color", 0xCC263238);
        }

        public static void setScreenColor(Context context, int color) {
            prefs(context).edit().putInt("pref_side_bar_inlauncher_background_color", color).commit();
        }

        /** The colour of the menu's own frame. */
        public static int getMenuBackgroundColor(Context context) {
            return prefs(context).getInt("pref_side_bar_background_color", Color.TRANSPARENT);
        }

        /** The menu's favourite apps, component names each followed by ";". */
        public static void saveSelectedApps(Context context, String components) {
            prefs(context).edit().putString("pref_sliding_menu_apps", components).commit();
        }

        /** The notification toolbar is shown. */
        public static boolean isNotificationEnabled(Context context) {
            return prefs(context).getBoolean("pref_notification_toolbar", false);
        }

        public static void setNotificationEnabled(Context context, boolean enabled) {
            prefs(context).edit().putBoolean("pref_notification_toolbar", enabled).commit();
        }

        /** The prompt before the first web search (isSearchDialogEnabled) on or off. */
        public static void setOptionEnabled(Context context, boolean enabled) {
            prefs(context).edit().putBoolean("pref_search_prompt", enabled).commit();
        }

        /** How the wallpaper follows the desktop's pages: "0" it stays, "1" it scrolls. */
        public static void setLinkedPref(Context context, String value) {
            prefs(context).edit().putString("pref_wallpaper_scroll", value).commit();
        }

        public static boolean getBoolean(Context context, String key) {
            return prefs(context).getBoolean(key, false);
        }

        /** Where the wallpaper comes from: "1" the system's, "5" an image picked in the settings. */
        public static void setWallpaperSource(Context context, String source) {
            prefs(context).edit().putString("pref_wallpaper_source", source).commit();
        }

        /** The sidebar's items in the order they were turned on, keys each followed by ";". */
        public static String getSidebarItems(Context context) {
            return prefs(context).getString("pref_sidebar_items", "");
        }

        public static void setSidebarItems(Context context, String keys) {
            prefs(context).edit().putString("pref_sidebar_items", keys).commit();
        }

        /** The launcher's font: name;style;title;path;package, empty for the system font. */
        public static String getFontSetting(Context context) {
            return prefs(context).getString("pref_font", "");
        }

        /** The package of the theme in use; the app's own package for the built-in theme. */
        public static String getThemePackage(Context context) {
            return prefs(context).getString(KEY_THEME_PACKAGE, context.getPackageName());
        }

        public static String getThemeName(Context context) {
            return prefs(context).getString(KEY_THEME_NAME, "");
        }

        /** The day of the year of the last daily count, -1 before the first. */
        public static int getLastDay(Context context) {
            return prefs(context).getInt("pref_stats_last_day", -1);
        }

        public static void setLastDay(Context context, int day) {
            prefs(context).edit().putInt("pref_stats_last_day", day).commit();
        }

        public static String getOpenAppNumber(Context context) {
            return prefs(context).getString("pref_stats_open_app_number", "");
        }

        public static void setOpenAppNumber(Context context, String value) {
            prefs(context).edit().putString("pref_stats_open_app_number", value).commit();
        }

        public static void setOpenAppCount(Context context, int count) {
            prefs(context).edit().putInt("pref_stats_open_app_count", count).commit();
        }

        public static int getOpenAppTimes(Context context) {
            return prefs(context).getInt("pref_stats_open_app_times", 0);
        }

        public static void setOpenAppTimes(Context context, int times) {
            prefs(context).edit().putInt("pref_stats_open_app_times", times).commit();
        }

        public static int getInstallAppNumber(Context context) {
            return prefs(context).getInt("pref_stats_install_app_number", 0);
        }

        public static void setInstallAppNumber(Context context, int number) {
            prefs(context).edit().putInt("pref_stats_install_app_number", number).commit();
        }

        public static int getUninstallAppNumber(Context context) {
            return prefs(context).getInt("pref_stats_uninstall_app_number", 0);
        }

        public static void setUninstallAppNumber(Context context, int number) {
            prefs(context).edit().putInt("pref_stats_uninstall_app_number", number).commit();
        }

        public static int getOpenFolder(Context context) {
            return prefs(context).getInt("pref_stats_open_folder", 0);
        }

        public static void setOpenFolder(Context context, int count) {
            prefs(context).edit().putInt("pref_stats_open_folder", count).commit();
        }

        /** The drawer's layout: "Horizontal", "Vertical" or "Vertical with category". */
        public static String getDrawerStyle(Context context) {
            return prefs(context).getString("pref_drawer_style", "Horizontal");
        }

        public static void setDrawerStyleValue(Context context, String style) {
            prefs(context).edit().putString("pref_drawer_style", style).commit();
        }

        /** The index of the app list style of the drawer menu's 305 picker. */
        public static int getAppListStyle(Context context) {
            return prefs(context).getInt("pref_app_list_style", 0);
        }

        public static void setDrawerStyle(Context context, int style) {
            prefs(context).edit().putInt("pref_app_list_style", style).commit();
        }

        /** The colour theme's icon scale, 0.6 to 1, which the theme and picks shortcuts take. */
        public static float getIconSizeScale(Context context) {
            return prefs(context).getFloat("pref_color_app_icon_scale", 1f);
        }

        /** Keeps a text value under the key, as the offer icons keep their offers. */
        public static void saveString(Context context, String key, String value) {
            prefs(context).edit().putString(key, value).commit();
        }

        /** The drawer's colour type: "light", "dark" or "transparent". */
        public static String getDrawerColor(Context context) {
            return prefs(context).getString("pref_drawer_color_type", "light");
        }

        public static void setDrawerColor(Context context, String colorType) {
            prefs(context).edit().putString("pref_drawer_color_type", colorType).commit();
        }

        /** The drawer's background colour, from its colour type. */
        public static int getSideInsetColor(Context context) {
            String type = getDrawerColor(context);
            return "dark".equals(type) ? 0xff212121 : "transparent".equals(type) ? 0x99000000 : 0xfff5f5f5;
        }

        public static int getTopBarColor(Context context) {
            return getSideInsetColor(context) | 0xff000000;
        }

        public static int getTopBarAlpha(Context context) {
            return "transparent".equals(getDrawerColor(context)) ? 0x99 : 0xff;
        }

        public static int getTopPaddingTint(Context context) {
            return getTopBarColor(context);
        }

        /** Labels in the drawer: dark on the light drawer, white on the others. */
        public static int getDrawerTextColor(Context context) {
            return prefs(context).getInt("pref_drawer_label_color",
                    "light".equals(getDrawerColor(context)) ? 0xff212121 : Color.WHITE);
        }

        /** The extra drawer tabs, four fields each: tag;title;visible;group id. */
        public static String getExtraTabSpecs(Context context) {
            return prefs(context).getString("pref_drawer_extra_tabs", "");
        }

        public static void setExtraTabSpecs(Context context, String specs) {
            prefs(context).edit().putString("pref_drawer_extra_tabs", specs).commit();
        }

        public static boolean isAppsTabHidden(Context context) {
            return prefs(context).getBoolean("pref_drawer_hide_tab_bar", false);
        }

        /** The A-Z ruler shows in the drawer. */
        public static boolean isRulerAutoShown(Context context) {
            return prefs(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
        }

        /** 0 by name, 1 newest first, 3 the custom order. */
        public static int getDrawerSortingMode(Context context) {
            try {
                return Integer.parseInt(prefs(context).getString("pref_apps_sort_new_second", "0"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public static void setDrawerSortingMode(Context context, int mode) {
            prefs(context).edit().putString("pref_apps_sort_new_second", String.valueOf(mode)).commit();
        }

        /** The drawer shows its row of recent apps. */
        public static boolean isRecentAndNewAppsEnabled(Context context) {
            return prefs(context).getBoolean("pref_drawer_enable_newly_installed_app", true);
        }

        public static void setRecentAndNewAppsEnabled(Context context, boolean enabled) {
            prefs(context).edit().putBoolean("pref_drawer_enable_newly_installed_app", enabled).commit();
        }

        /** Flattened components of the apps last started from the launcher, newest first. */
        public static String getRecentApps(Context context) {
            return prefs(context).getString("pref_recent_apps", "");
        }

        public static void setRecentApps(Context context, String components) {
            prefs(context).edit().putString("pref_recent_apps", components).commit();
        }

        /** The saved pattern is asked for before hidden apps show. */
        public static boolean isLockEnabled(Context context) {
            return prefs(context).getBoolean("pref_common_lock_hidden_app", false);
        }

        /** The apps chosen in the security screen ask for the saved pattern before they start. */
        public static boolean isAppLockEnabled(Context context) {
            return prefs(context).getBoolean("pref_common_enable_app_lock", false);
        }

        /** The locked apps (request 68), as "a;b;" flattened components. */
        public static String getSecurityApps(Context context) {
            return prefs(context).getString("pref_security_apps", "");
        }

        public static void saveAppsSelection(Context context, String components) {
            prefs(context).edit().putString("pref_security_apps", components).commit();
        }

        /** The apps hidden in guest mode (request 71), as "a;b;" flattened components. */
        public static String getPrivacyApps(Context context) {
            return prefs(context).getString("pref_guest_hidden_apps", "");
        }

        public static void saveAppsSelectionResult(Context context, String components) {
            prefs(context).edit().putString("pref_guest_hidden_apps", components).commit();
        }

        /** The pattern that ends guest mode; null until the set-password dialog has run. */
        public static String getGuestPassword(Context context) {
            return prefs(context).getString("pref_guest_password", null);
        }

        public static boolean isPatternLock(Context context) {
            return prefs(context).getBoolean("pref_guest_pattern_lock", false);
        }

        public static void setGuestPattern(Context context, String pattern) {
            prefs(context).edit().putString("pref_guest_password", pattern).putBoolean("pref_guest_pattern_lock", true).commit();
        }

        /** The prompt before the first web search still shows. */
        public static boolean isSearchDialogEnabled(Context context) {
            return prefs(context).getBoolean("pref_search_prompt", true);
        }

        public static void disableSearchPrompt(Context context) {
            prefs(context).edit().putBoolean("pref_search_prompt", false).commit();
        }

        /** The drawer's columns, portrait or landscape; the desktop's grid until set. */
        public static int getDrawerColumns(Context context, boolean landscape) {
            return prefs(context).getInt(landscape ? "pref_drawer_landscape_columns" : "pref_drawer_columns",
                    landscape ? getDefaultRows(context) : getDefaultColumns(context));
        }

        public static int getDrawerRows(Context context, boolean landscape) {
            return prefs(context).getInt(landscape ? "pref_drawer_landscape_rows" : "pref_drawer_rows",
                    landscape ? getDefaultColumns(context) : getDefaultRows(context));
        }

        public static void setDrawerGrid(Context context, boolean landscape, int columns, int rows) {
            prefs(context).edit().putInt(landscape ? "pref_drawer_landscape_columns" : "pref_drawer_columns", columns)
                    .putInt(landscape ? "pref_drawer_landscape_rows" : "pref_drawer_rows", rows).commit();
        }

        /** The opacity of the icons' background in the drawer, 0 to 255. */
        public static int getIconBgOpacity(Context context) {
            return prefs(context).getInt("pref_iconbg_opacity", 255);
        }

        public static void setIconBgOpacity(Context context, int opacity) {
            prefs(context).edit().putInt("pref_iconbg_opacity", opacity).commit();
        }

        public static String getSlideOrientation(Context context) {
            return prefs(context).getString("pref_drawer_slide_orientation", "horizontal");
        }

        public static String getTransitionEffect(Context context) {
            return prefs(context).getString("pref_drawer_transition_effect", "Default");
        }

        /** The drawer's pages show as cards of the card colour (getDrawerCardColor). */
        public static boolean isShowPagesAsCards(Context context) {
            return prefs(context).getBoolean("pref_drawer_show_pages_as_cards", false);
        }

        public static int getDrawerCardColor(Context context) {
            return prefs(context).getInt("pref_drawer_card_color", Color.WHITE);
        }

        /** The drawer's first page begins with a row of the apps last started. */
        public static boolean isAppSuggestionsEnabled(Context context) {
            return prefs(context).getBoolean("pref_drawer_enable_app_suggestions", true);
        }

        /** The wallpaper follows the drawer's pages. */
        public static boolean isDrawerWallpaperScrolling(Context context) {
            return "1".equals(prefs(context).getString("pref_drawer_wallpaper_scroll", "0"));
        }

        /** The desktop's page transition, a value of pref_desktop_transition_values. */
        public static int getDesktopTransition(Context context) {
            return Integer.parseInt(prefs(context).getString("pref_desktop_transition", "1"));
        }

        public static String getWallpaperSource(Context context) {
            return prefs(context).getString("pref_wallpaper_source", "1");
        }

        /** The drawer's page transitions exist only in its paged style. */
        public static boolean isTransitionLocked(Context context) {
            return !"Horizontal".equals(getDrawerStyle(context));
        }

        /** The hidden apps, as "a;b;" flattened components. */
        public static void setHiddenApps(Context context, String components) {
            HashSet<String> set = new HashSet<String>();
            for (String component : components.split(";")) {
                if (!component.isEmpty()) {
                    set.add(component);
                }
            }
            HiddenAppsStore.getInstance(context).setHiddenApps(set);
        }

        /** A drawer folder was added: the count of drawer folders made. */
        public static void onFolderAdded(Context context) {
            prefs(context).edit().putInt("pref_drawer_folders_added", prefs(context).getInt("pref_drawer_folders_added", 0) + 1).commit();
        }

        /** The custom order of the drawer (sort mode 3), as ";"-separated flattened components. */
        public static String getCustomAppOrder(Context context) {
            return prefs(context).getString("pref_drawer_custom_order", "");
        }

        public static void setCustomAppOrder(Context context, String components) {
            prefs(context).edit().putString("pref_drawer_custom_order", components).commit();
        }

        // The actions bound to the desktop gestures: a launcher action number or an intent URI.

        public static String getSwipeUpAction(Context context) {
            return prefs(context).getString("pref_guesture_swipe_up", "1");
        }

        public static String getSwipeDownAction(Context context) {
            return prefs(context).getString("pref_guesture_swipe_down", "3");
        }

        public static String getDesktopDoubleTapAction(Context context) {
            return prefs(context).getString("pref_guesture_desktop_double_tap", "0");
        }

        public static String getLongPressMenuAction(Context context) {
            return prefs(context).getString("pref_guesture_long_press_menu_button", "2");
        }

        public static String getPinchInAction(Context context) {
            return prefs(context).getString("pref_guesture_pinch_in", "4");
        }

        public static String getPinchOutAction(Context context) {
            return prefs(context).getString("pref_guesture_pinch_out", "0");
        }

        public static String getTwoFingersUpAction(Context context) {
            return prefs(context).getString("pref_guesture_two_fingers_up", "0");
        }

        public static String getTwoFingersDownAction(Context context) {
            return prefs(context).getString("pref_guesture_two_fingers_down", "0");
        }

        public static String getRotateCcwAction(Context context) {
            return prefs(context).getString("pref_guesture_two_fingers_rotate_ccw", "0");
        }

        public static String getRotateCwAction(Context context) {
            return prefs(context).getString("pref_guesture_two_fingers_rotate_cw", "0");
        }

        public static void setFirstRunFlag(Context context, boolean firstRun) {
            prefs(context).edit().putBoolean(KEY_FIRST_RUN, firstRun).commit();
        }

        /** The toolbar's slots: TAB_ names or flattened components, each followed by ";". */
        public static String getNotificationToolbarItems(Context context) {
            return prefs(context).getString("pref_notification_toolbar_items",
                    com.cydarel.notificationtoolbar.NotificationToolbarMoreActivity.TAB_ORDER);
        }

        /** The sidebar handle's opacity in percent, as its seek bar stores it. */
        public static int getToucherDragHandleOpacity(Context context) {
            return prefs(context).getInt("drag_handle_opacity", 100);
        }
    }
}
