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

    /** The package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device speaks Chinese: the store shows the Chinese theme names. */
    public static boolean isChineseLocale() {
        return java.util.Locale.getDefault().getLanguage().equals("zh");
    }

    /** Starts the installed app, or opens its page in the app store. */
    public static void openPackage(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            openInMarket(context, packageName);
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /** The package's page in the app store, or on the store's web site without a store app. */
    public static void openInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                // Neither a store nor a browser is installed.
            }
        }
    }

    /** Offers the theme's store page to the apps that share text. */
    public static void shareTheme(Context context, String themeName, String themePackage) {
        share(context, themeName + " https://play.google.com/store/apps/details?id=" + themePackage);
    }

    /** Offers the launcher's store page to the apps that share text. */
    public static void shareApp(Context context) {
        share(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    private static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Uninstalls a theme app; the built-in themes are part of the launcher and stay. */
    public static void uninstallTheme(Context context, String themePackage) {
        if (!"com.cydarel.androidL".equals(themePackage) && !"native".equals(themePackage)) {
            uninstallPackage(context, themePackage);
        }
    }

    /** Opens the store's address (a market:// link) in the store app. */
    public static void openMarket(Context context, String marketUrl) {
        openWebUrl(context, marketUrl);
    }

    /** Opens the address in the app that shows it. */
    public static void openWebUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens it.
        }
    }

    /** Where the launcher's updates are had: its page in the app store. */
    public static void openUpdateCenter(Context context) {
        openInMarket(context, context.getPackageName());
    }

    /** Opens the update check, which asks the server for the latest version. */
    public static void checkUpdate(Context context) {
        Intent intent = new Intent(context, com.cydarel.launcher.update.CheckUpdateActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Stores whether the premium key is installed, as hasPremiumKey answers. */
    public static void refreshPrimeFlag(Context context, String keyPackage, String keyPermission) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_prime_user", hasPremiumKey(context, keyPackage, keyPermission)).commit();
    }

    /** Sets the drawable of the resources (another package's) as the wallpaper. */
    public static void setWallpaper(Context context, android.content.res.Resources resources, int drawableId) {
        try {
            android.app.WallpaperManager.getInstance(context).setStream(resources.openRawResource(drawableId));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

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
