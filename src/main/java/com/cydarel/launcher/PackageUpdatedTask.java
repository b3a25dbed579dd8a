/*
 * Applies one batch of package changes to the launcher model and then brings the UI in line. The
 * action picks install (1), update (2) or removal (3) work for each package, updating the package
 * registry, the all-apps list and the icon caches, and recording install or uninstall events. The
 * all-apps list's added, modified and removed buckets are then copied and emptied. If callbacks
 * are present, the added apps are bound, shortcut titles are refreshed, removed items are deleted
 * from the database, and notifier runnables are posted, each of which rechecks that the callbacks
 * are still current.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.stats.agent.AnalyticsAgent;
import com.example.demo.adUtils.BatMobiAdService;
import com.cydarel.adtrack.AdStatsManager;
import com.cydarel.launcher.cache.IconCacheManager;
import com.cydarel.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class PackageUpdatedTask implements Runnable {
    int action;
    UserHandleCompat user;
    LauncherModel model;
    String[] packages;

    public PackageUpdatedTask(LauncherModel model, int action, String[] packages, UserHandleCompat user) {
        this.model = model;
        this.action = action;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public final void run() {
        int i;
        HashMap hashMap;
        LauncherAppState app = this.model.app;
        Context context = LauncherAppState.getContext();
        String[] packageNames = this.packages;
        // An empty package array skips every loop but still drains the buckets and binds.
        int length = packageNames.length;
        List offerAppIds;
        // Any other action value does no per-package work, though the buckets below are still
        // drained.
        switch (this.action) {
            case 1:
                offerAppIds = BatMobiAdService.getOfferAppIds();
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.updatePackage(packageNames[i], this.user);
                    this.model.allAppsList.addPackage(context, packageNames[i], this.user);
                    IconCacheManager.getInstance(context).addPackage(packageNames[i]);
                    AdStatsManager.getInstance(context).reportInstall(packageNames[i]);
                    // Packages found in the offer id list also get an event that carries the
                    // package name.
                    if (offerAppIds.contains(packageNames[i])) {
                        hashMap = new HashMap();
                        hashMap.put("type", packageNames[i]);
                        AnalyticsAgent.onEventWithParams(context, "install_ad_app_number", hashMap);
                    }
                    AnalyticsAgent.onEvent(context, "install_app_number");
                    // Listeners receive the added bucket as it stands and the package's index in
                    // the batch.
                    this.model.notifyPackageChanged(this.model.packageListeners, context, packageNames[i], this.model.allAppsList.added, i);
                }
                break;
            case 2:
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.updatePackage(packageNames[i], this.user);
                    // An update drops the package's cached icon rows, just as a removal does, before
                    // the apps read their new title and icon.
                    IconCache.removePackage(this.model.app.getCacheDb(), packageNames[i]);
                    this.model.allAppsList.updatePackage(context, packageNames[i], this.user);
                }
                break;
            case 3:
                offerAppIds = BatMobiAdService.getOfferAppIds();
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.removePackage(packageNames[i], this.user);
                    this.model.allAppsList.removePackage(packageNames[i], this.user);
                    IconCache.removePackage(this.model.app.getCacheDb(), packageNames[i]);
                    IconCacheManager.getInstance(context).removePackage(packageNames[i]);
                    if (offerAppIds.contains(packageNames[i])) {
                        hashMap = new HashMap();
                        hashMap.put("type", packageNames[i]);
                        AnalyticsAgent.onEventWithParams(context, "uninstall_ad_app_number", hashMap);
                    }
                    AnalyticsAgent.onEvent(context, "uninstall_app_number");
                    // Uninstall listeners get null in place of an added list.
                    this.model.notifyPackageChanged(this.model.packageListeners, context, packageNames[i], null, i);
                }
                break;
        }
        ArrayList<AppInfo> removedApps = new ArrayList<>();
        // Each bucket is copied before it is cleared, so the copies survive the clear and the next
        // task starts from empty buckets. An empty added or modified bucket yields null, not an
        // empty list.
        ArrayList addedApps = this.model.allAppsList.added.size() > 0 ? new ArrayList(this.model.allAppsList.added) : null;
        if (this.model.allAppsList.added.size() > 0) {
            this.model.allAppsList.added.clear();
        }
        ArrayList modifiedApps = this.model.allAppsList.modified.size() > 0 ? new ArrayList(this.model.allAppsList.modified) : null;
        if (this.model.allAppsList.modified.size() > 0) {
            this.model.allAppsList.modified.clear();
        }
        if (this.model.allAppsList.removed.size() > 0) {
            removedApps.addAll(this.model.allAppsList.removed);
            this.model.allAppsList.removed.clear();
        }
        LauncherCallbacks launcherCallbacks = null;
        if (this.model.callbacks != null) {
            launcherCallbacks = this.model.callbacks.get();
        }
        // Without callbacks the rest is skipped, and the buckets have already been cleared.
        if (launcherCallbacks != null) {
            if (addedApps != null) {
                LauncherProvider provider = LauncherAppState.getLauncherProvider();
                List appIdsInCategories = BatMobiAdService.getAppIdsInCategories();
                ArrayList games = new ArrayList();
                Iterator it = addedApps.iterator();
                while (it.hasNext()) {
                    AppInfo appInfo = (AppInfo) it.next();
                    String packageName = appInfo.componentName.getPackageName();
                    Iterator ids = appIdsInCategories.iterator();
                    // A package found in the category id list is tagged as a game, and the scan
                    // stops at the first match.
                    while (ids.hasNext()) {
                        if (((String) ids.next()).equals(packageName)) {
                            appInfo.category = "game";
                            games.add(appInfo);
                            break;
                        }
                    }
                    // The contains check keeps an app matched above from being added twice; the
                    // provider test runs only for the remaining apps.
                    if (!games.contains(appInfo) && provider != null && provider.isGamePackage(packageName)) {
                        appInfo.category = "game";
                        games.add(appInfo);
                    }
                }
                // The callbacks are read again here for the add call.
                LauncherCallbacks callback = this.model.callbacks != null ? this.model.callbacks.get() : null;
                // With this flag set, every added app is placed; otherwise only the games are
                // placed, while the full added list is still passed as the last argument.
                if (AppsCustomizePagedView.addAllNewApps) {
                    this.model.addAndBindApps(context, new ArrayList(addedApps), callback, addedApps);
                } else {
                    this.model.addAndBindApps(context, games, callback, addedApps);
                }
            }
            if (modifiedApps != null) {
                Iterator it = modifiedApps.iterator();
                while (it.hasNext()) {
                    AppInfo modifiedApp = (AppInfo) it.next();
                    for (ItemInfo itemInfo : this.model.getItemsForComponent(modifiedApp.componentName)) {
                        // Only shortcut items take the new title, and each one is written back to
                        // the database.
                        if (LauncherModel.isShortcut(itemInfo)) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                            shortcutInfo.title = modifiedApp.title.toString();
                            LauncherModel.updateItemInDatabase(context, shortcutInfo);
                        }
                    }
                }
                // Modified apps go to UpdatedAppsNotifier only after their shortcuts have been
                // saved.
                this.model.handler.post(new UpdatedAppsNotifier(this, launcherCallbacks, modifiedApps));
            }
            // Removal runs for an uninstall even if the all-apps list reported nothing removed,
            // and for other actions only when it did report removals.
            if (this.action == 3 || !removedApps.isEmpty()) {
                boolean uninstall = this.action == 3;
                ArrayList<String> packageList = new ArrayList<>(Arrays.asList(this.packages));
                // An uninstall deletes every item of each listed package and passes the package
                // list, with the shared preferences, to removeFromInstallQueue. Otherwise only
                // items matching a removed app's component are deleted.
                if (uninstall) {
                    for (String packageName : packageList) {
                        Iterator it = this.model.getItemsForPackage(packageName).iterator();
                        while (it.hasNext()) {
                            ItemInfo item = (ItemInfo) it.next();
                            LauncherModel.deleteItemFromDatabase(context, item);
                        }
                    }
                    InstallShortcutReceiver.removeFromInstallQueue(context.getSharedPreferences("com.cydarel.prefs", Context.MODE_PRIVATE), packageList);
                } else {
                    for (AppInfo removedApp : removedApps) {
                        Iterator it = this.model.getItemsForComponent(removedApp.componentName).iterator();
                        while (it.hasNext()) {
                            ItemInfo item = (ItemInfo) it.next();
                            LauncherModel.deleteItemFromDatabase(context, item);
                        }
                    }
                }
                this.model.handler.post(new ChangedAppsNotifier(this, launcherCallbacks, packageList, removedApps, uninstall));
            }
            // Posted to the main looper with a 2000 ms delay, rather than to the model's handler.
            new Handler(Looper.getMainLooper()).postDelayed(new WorkspaceLoadNotifier(this, context, launcherCallbacks), 2000);
            // The last argument is true only below API level 17.
            this.model.reloadAfterPackageChange(context, launcherCallbacks, Build.VERSION.SDK_INT < 17);
            // Posted after the notifiers above, on the same handler.
            this.model.handler.post(new CallbackCheckTask(this, launcherCallbacks));
        }
    }
}
