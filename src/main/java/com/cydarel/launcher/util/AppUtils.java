package com.cydarel.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Helpers about this app and the apps on the device.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** This app's version code, 0 when the package manager does not know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // Parts H and I: theme store and update helpers.

    /**
     * Compares the version that last ran with this one and, after an upgrade, stores this one
     * as the version that runs.
     */
    public static void checkUpgrade(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int current = getVersionCode(context);
        int last = sp.getInt("key_primary_version", current);
        if (last != current) {
            sp.edit().putInt("key_primary_version", current).commit();
        }
    }

    // Part E: edit mode helpers.

    /** The app's page in the app store. */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, com.cydarel.R.string.activity_not_found,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The components of an "a;b;" list of flattened components. */
    public static java.util.ArrayList<android.content.ComponentName> splitComponents(String components) {
        java.util.ArrayList<android.content.ComponentName> list =
                new java.util.ArrayList<android.content.ComponentName>();
        for (String flat : components.split(";")) {
            android.content.ComponentName component = android.content.ComponentName.unflattenFromString(flat);
            if (component != null) {
                list.add(component);
            }
        }
        return list;
    }

    /** A tool of the app, started by its action. */
    public static Intent createIntent(String packageName, String action) {
        return new Intent(action).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Asks the system to make the app's live wallpaper service the wallpaper. */
    public static void setLiveWallpaper(Context context, Class service) {
        context.startActivity(new Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new android.content.ComponentName(context, service)));
    }

    /** The theme package is the launcher's own built-in theme. */
    public static boolean isBuiltInTheme(Context context, String themePackage) {
        return context.getPackageName().equals(themePackage);
    }

    /** Asks the package installer to uninstall the package. */
    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Part N: ads and picks helpers.

    /** Starts the activity of the package. */
    public static void launchApp(Context context, String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(packageName, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The app was removed since it was listed.
        }
    }

    /**
     * The premium key: the key package is installed and holds the key permission. Nothing in the
     * app makes it so.
     */
    public static boolean hasPremiumKey(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(keyPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pm.checkPermission(keyPermission, keyPackage) == PackageManager.PERMISSION_GRANTED;
    }

    // Parts J and K: toolbar and screenshot helpers.
}
