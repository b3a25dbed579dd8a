/*
 * Sorts a mixed list of widget providers and other items into one row per package, in the order
 * each package first appears. Each row gets the app's label, its launcher icon and that package's
 * items in input order. pages and widgets are parallel lists filled in the same loop, so index i
 * of each describes the same row.
 */
package com.cydarel.launcher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cydarel.launcher.LauncherAppState;
import com.cydarel.launcher.LauncherAppWidgetProviderInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The widget list's rows: one an app, in the order the apps first come, with the app's widget
 * providers and shortcut activities.
 */
public final class WidgetsModel {
    private final ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
    private final ArrayList<List<Object>> widgets = new ArrayList<List<Object>>();

    public WidgetsModel(Context context, List<Object> widgetsAndShortcuts) {
        PackageManager pm = context.getPackageManager();
        // LinkedHashMap keeps its keys in insertion order: items from packages A, B, A give row A
        // with two items, then row B.
        LinkedHashMap<String, List<Object>> byPackage = new LinkedHashMap<String, List<Object>>();
        for (Object item : widgetsAndShortcuts) {
            String packageName;
            if (item instanceof AppWidgetProviderInfo) {
                packageName = ((AppWidgetProviderInfo) item).provider.getPackageName();
                // Any item that is not an AppWidgetProviderInfo is cast to ResolveInfo. A provider
                // is stored as a LauncherAppWidgetProviderInfo copy after its package has been
                // read from it.
                item = LauncherAppWidgetProviderInfo.copyOf((AppWidgetProviderInfo) item);
            } else {
                packageName = ((ResolveInfo) item).activityInfo.packageName;
            }
            if (!byPackage.containsKey(packageName)) {
                byPackage.put(packageName, new ArrayList<Object>());
            }
            byPackage.get(packageName).add(item);
        }
        for (String packageName : byPackage.keySet()) {
            CharSequence title;
            try {
                title = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                title = packageName;
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            pages.add(new PageInfo(title, LauncherAppState.getInstance().getIconCache().getIcon(main)));
            widgets.add(byPackage.get(packageName));
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * page must be below getPageCount(); otherwise ArrayList.get throws IndexOutOfBoundsException.
     */
    public List<Object> getWidgets(int page) {
        return widgets.get(page);
    }

    public PageInfo getPageInfo(int page) {
        return pages.get(page);
    }
}
