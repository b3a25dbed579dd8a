/*
 * Keeps data as the current app list and added, modified and removed as change sets that grow
 * until clear. Apps are matched by ComponentName, and add skips a component already in data, so
 * data holds each component at most once. updatePackage compares a package's apps against a fresh
 * query, dropping, refreshing or adding entries and recording each in the matching change set.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydarel.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launchable activities of the installed apps, with what the last package change added,
 * modified and removed.
 */
class AllAppsList {
    final ArrayList<AppInfo> data = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> modified = new ArrayList<AppInfo>();
    final ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
    private final IconCache iconCache;

    AllAppsList(IconCache iconCache) {
        this.iconCache = iconCache;
    }

    /**
     * A duplicate is ignored silently, and then nothing lands in added either.
     */
    void add(AppInfo info) {
        if (findApp(data, info.componentName) == null) {
            data.add(info);
            added.add(info);
        }
    }

    /**
     * Resets data and all three change sets together.
     */
    void clear() {
        data.clear();
        added.clear();
        modified.clear();
        removed.clear();
    }

    void addPackage(Context context, String packageName, UserHandleCompat user) {
        for (ResolveInfo info : findActivities(context, packageName)) {
            add(new AppInfo(info, iconCache));
        }
    }

    /**
     * Matches on the package name only; each removed app moves to removed. The iterator's remove
     * lets the loop delete while walking data.
     */
    void removePackage(String packageName, UserHandleCompat user) {
        for (Iterator<AppInfo> it = data.iterator(); it.hasNext(); ) {
            AppInfo info = it.next();
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(info);
                it.remove();
            }
        }
    }

    /** Activities that are gone are removed, the others get their new title and icon, new ones are added. */
    void updatePackage(Context context, String packageName, UserHandleCompat user) {
        List<ResolveInfo> matches = findActivities(context, packageName);
        // No launchable activity left means the whole package is treated as removed.
        if (matches.isEmpty()) {
            removePackage(packageName, user);
            return;
        }
        // First pass: drop this package's apps whose activity is no longer among the matches.
        for (Iterator<AppInfo> it = data.iterator(); it.hasNext(); ) {
            AppInfo info = it.next();
            if (info.componentName.getPackageName().equals(packageName) && findActivity(matches, info.componentName) == null) {
                removed.add(info);
                it.remove();
            }
        }
        // Second pass: new activities go through add; existing ones get their title and icon again
        // and are listed as modified, even when nothing changed.
        for (ResolveInfo match : matches) {
            ComponentName component = new ComponentName(match.activityInfo.packageName, match.activityInfo.name);
            AppInfo app = findApp(data, component);
            if (app == null) {
                add(new AppInfo(match, iconCache));
            } else {
                iconCache.getTitleAndIcon(app, match);
                modified.add(app);
            }
        }
    }

    /**
     * Only MAIN/LAUNCHER activities of the one package; a package with none gives an empty list.
     */
    private static List<ResolveInfo> findActivities(Context context, String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(main, 0);
    }

    /**
     * Compares package and class names separately, as a ResolveInfo holds no ComponentName.
     */
    private static ResolveInfo findActivity(List<ResolveInfo> list, ComponentName component) {
        for (ResolveInfo info : list) {
            if (info.activityInfo.packageName.equals(component.getPackageName())
                    && info.activityInfo.name.equals(component.getClassName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Linear scan that returns the first app whose component is equal, or null.
     */
    static AppInfo findApp(List<AppInfo> apps, ComponentName component) {
        for (AppInfo info : apps) {
            if (info.componentName.equals(component)) {
                return info;
            }
        }
        return null;
    }
}
