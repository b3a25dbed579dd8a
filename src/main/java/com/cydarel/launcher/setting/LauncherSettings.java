package com.cydarel.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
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

        public static void setFirstRunFlag(Context context, boolean firstRun) {
            prefs(context).edit().putBoolean(KEY_FIRST_RUN, firstRun).commit();
        }
    }
}
