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

    // Part F2: settings sub-screen helpers.

    // Part M: tools menu helpers.

    // Part L: widget helpers.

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

    // Part F1: settings helpers.

    /** This app's version name, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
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

    /** The update screen, which asks the update server for a newer version. */
    public static void checkUpdate(Context context) {
        startSafely(context, new Intent().setClassName(context,
                "com.cydarel.launcher.update.CheckUpdateActivity"));
    }

    private static void startSafely(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it.
        }
    }

    /**
     * The premium key: the key package is installed and holds the key permission. Nothing in the
     * app makes it so.
     */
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
