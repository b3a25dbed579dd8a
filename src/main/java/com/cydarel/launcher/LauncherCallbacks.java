package com.cydarel.launcher;

import java.util.ArrayList;

/**
 * What the model binds to the home screen, on the main thread.
 */
public interface LauncherCallbacks {
    void startBinding();

    void bindScreens(ArrayList<Long> screenOrder);

    void bindItems(ArrayList<ItemInfo> items);

    void finishBindingItems();

    void bindAllApplications(ArrayList<AppInfo> apps);

    /** New apps: their shortcuts placed on the desktop, and all of them for the all-apps list. */
    void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addedShortcuts, ArrayList<AppInfo> addedApps);

    void bindAppsUpdated(ArrayList<AppInfo> apps);

    /** With uninstall true every item of the packages goes; otherwise those of the removed apps. */
    void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> apps, boolean uninstall);

    void bindPackagesUpdated(ArrayList<Object> widgetsAndShortcuts);
}
