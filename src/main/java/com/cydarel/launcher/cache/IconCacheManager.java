package com.cydarel.launcher.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the flattened component names of the launchable apps whose icons the launcher caches.
 * The list is read from the package manager the first time it is asked for.
 */
public final class IconCacheManager {
    private static IconCacheManager sInstance;

    private final Context context;
    private List<String> components;

    private IconCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized IconCacheManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconCacheManager(context);
        }
        return sInstance;
    }

    public synchronized List<String> getComponentList() {
        if (components == null) {
            components = launchableComponents(null);
        }
        return new ArrayList<String>(components);
    }

    /** The flattened launchable components of the package, or of every package for null. */
    private List<String> launchableComponents(String packageName) {
        List<String> names = new ArrayList<String>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            names.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name).flattenToString());
        }
        return names;
    }

    /** Adds the launchable components of an installed package. */
    public synchronized void addPackage(String packageName) {
        if (components != null) {
            for (String name : launchableComponents(packageName)) {
                if (!components.contains(name)) {
                    components.add(name);
                }
            }
        }
    }

    /** Forgets the components of a removed package. */
    public synchronized void removePackage(String packageName) {
        if (components != null) {
            String prefix = packageName + "/";
            for (int i = components.size() - 1; i >= 0; i--) {
                if (components.get(i).startsWith(prefix)) {
                    components.remove(i);
                }
            }
        }
    }
}
