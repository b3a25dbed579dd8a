package com.cydarel.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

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

        public static void setFirstRunFlag(Context context, boolean firstRun) {
            prefs(context).edit().putBoolean(KEY_FIRST_RUN, firstRun).commit();
        }
    }
}
