package com.cydarel.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;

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

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    /** The components of an "a;b;" list of flattened components. */
    public static ArrayList<ComponentName> splitComponents(String components) {
        return stringToComponentNames(components);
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

    /** The id of the front camera, -1 when the device has none. */
    public static int getCameraId() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /** The saved "a;b;" apps that are still installed, in their saved order. */
    public static ArrayList<android.content.pm.ResolveInfo> getFavoriteApps(Context context, String savedApps) {
        ArrayList<android.content.pm.ResolveInfo> apps = new ArrayList<android.content.pm.ResolveInfo>();
        PackageManager pm = context.getPackageManager();
        for (ComponentName name : stringToComponentNames(savedApps)) {
            android.content.pm.ResolveInfo info = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).setComponent(name), 0);
            if (info != null) {
                apps.add(info);
            }
        }
        return apps;
    }

    /** The entries of a saved list "a;b;", an empty entry as null. */
    public static ArrayList<String> parseItemList(String saved) {
        ArrayList<String> items = new ArrayList<String>();
        if (saved != null && !saved.isEmpty()) {
            for (String item : saved.split(";", -1)) {
                items.add(item.isEmpty() ? null : item);
            }
            if (saved.endsWith(";")) {
                items.remove(items.size() - 1);
            }
        }
        return items;
    }

    /** This app's version name, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Opens the link in the app that handles it; nothing happens when none does. */
    public static void openUrl(Context context, String url) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Hands a message to the user's mail app. */
    public static void sendEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startSafely(context, intent);
    }

    /** The system's settings. */
    public static void openSettingsLink(Context context) {
        startSafely(context, new Intent(android.provider.Settings.ACTION_SETTINGS));
    }

    /** The system's page of this app, where its data can be cleared or it can be stopped. */
    public static void openUtilityPage(Context context) {
        startSafely(context, new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    private static void startSafely(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it.
        }
    }

    /** "a;b;" flattened components, as the choosers store them, back to components. */
    public static ArrayList<ComponentName> stringToComponentNames(String components) {
        ArrayList<ComponentName> names = new ArrayList<ComponentName>();
        for (String flattened : components == null ? new String[0] : components.split(";")) {
            ComponentName name = ComponentName.unflattenFromString(flattened);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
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

    /**
     * Below Lollipop the connectivity service switches mobile data; from Lollipop on no app may,
     * so the data settings open for the user to switch it there.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                Object cm = context.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(cm, enabled);
            } catch (Exception e) {
                android.util.Log.w("AppUtils", "Cannot switch mobile data", e);
            }
            return;
        }
        try {
            context.startActivity(new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("AppUtils", "No data settings screen", e);
        }
    }
}
