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

/**
 * Applies one batch of package changes for one user to the model. Action 1 adds the packages, 2
 * updates them and 3 removes them. The results are then bound through the current launcher
 * callbacks.
 */
final class PackageUpdatedTask implements Runnable {
    int action;
    UserHandleCompat user;
    LauncherModel model;
    String[] packages;

    public PackageUpdatedTask(LauncherModel model, int action, String[] packages, UserHandleCompat listener) {
        this.model = model;
        this.action = action;
        this.packages = packages;
        this.user = listener;
    }

    @Override
    public final void run() {
        int i;
        HashMap hashMap;
        LauncherAppState app = this.model.app;
        Context context = LauncherAppState.getContext();
        // packages must be non-null. An empty array skips every loop, but the model's pending
        // lists below are still drained.
        String[] strArr = this.packages;
        int length = strArr.length;
        List offerAppIds;
        switch (this.action) {
            case 1:
                // The offer ids are read once per batch. A package in that list is also counted as
                // an ad install.
                offerAppIds = BatMobiAdService.getOfferAppIds();
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.updatePackage(strArr[i], this.user);
                    this.model.allAppsList.addPackage(context, strArr[i], this.user);
                    IconCacheManager.getInstance(context).addPackage(strArr[i]);
                    AdStatsManager.getInstance(context).reportInstall(strArr[i]);
                    if (offerAppIds.contains(strArr[i])) {
                        hashMap = new HashMap();
                        hashMap.put("type", strArr[i]);
                        AnalyticsAgent.onEventWithParams(context, "install_ad_app_number", hashMap);
                    }
                    AnalyticsAgent.onEvent(context, "install_app_number");
                    // Receives the live added list and this package's index within the batch.
                    this.model.notifyPackageChanged(this.model.packageListeners, context, strArr[i], this.model.allAppsList.added, i);
                }
                break;
            case 2:
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.updatePackage(strArr[i], this.user);
                    // An update drops the package's cached icon rows, just as a removal does, before
                    // the apps read their new title and icon.
                    IconCache.removePackage(this.model.app.getCacheDb(), strArr[i]);
                    this.model.allAppsList.updatePackage(context, strArr[i], this.user);
                }
                break;
            case 3:
                offerAppIds = BatMobiAdService.getOfferAppIds();
                for (i = 0; i < length; i++) {
                    this.model.packageRegistry.removePackage(strArr[i], this.user);
                    this.model.allAppsList.removePackage(strArr[i], this.user);
                    IconCache.removePackage(this.model.app.getCacheDb(), strArr[i]);
                    IconCacheManager.getInstance(context).removePackage(strArr[i]);
                    if (offerAppIds.contains(strArr[i])) {
                        hashMap = new HashMap();
                        hashMap.put("type", strArr[i]);
                        AnalyticsAgent.onEventWithParams(context, "uninstall_ad_app_number", hashMap);
                    }
                    AnalyticsAgent.onEvent(context, "uninstall_app_number");
                    // Removal passes null in place of the added list.
                    this.model.notifyPackageChanged(this.model.packageListeners, context, strArr[i], null, i);
                }
                break;
        }
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        // Each model list is copied before it is cleared, so the posted runnables keep their own
        // snapshot. A null copy means nothing of that kind changed.
        ArrayList arrayList2 = this.model.allAppsList.added.size() > 0 ? new ArrayList(this.model.allAppsList.added) : null;
        if (this.model.allAppsList.added.size() > 0) {
            this.model.allAppsList.added.clear();
        }
        ArrayList arrayList3 = this.model.allAppsList.modified.size() > 0 ? new ArrayList(this.model.allAppsList.modified) : null;
        if (this.model.allAppsList.modified.size() > 0) {
            this.model.allAppsList.modified.clear();
        }
        if (this.model.allAppsList.removed.size() > 0) {
            arrayList.addAll(this.model.allAppsList.removed);
            this.model.allAppsList.removed.clear();
        }
        // If no callbacks are live, the lists above are already cleared and nothing below runs, so
        // these changes are never bound.
        LauncherCallbacks launcherCallbacks = null;
        if (this.model.callbacks != null) {
            launcherCallbacks = this.model.callbacks.get();
        }
        if (launcherCallbacks != null) {
            if (arrayList2 != null) {
                LauncherProvider provider = LauncherAppState.getLauncherProvider();
                List appIdsInCategories = BatMobiAdService.getAppIdsInCategories();
                ArrayList arrayList4 = new ArrayList();
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    AppInfo appInfo = (AppInfo) it.next();
                    String packageName = appInfo.componentName.getPackageName();
                    // An app counts as a game if its package is in the category list or the
                    // provider reports it as one. The contains check stops it from being added
                    // twice.
                    Iterator it2 = appIdsInCategories.iterator();
                    while (it2.hasNext()) {
                        if (((String) it2.next()).equals(packageName)) {
                            appInfo.category = "game";
                            arrayList4.add(appInfo);
                            break;
                        }
                    }
                    if (!arrayList4.contains(appInfo) && provider != null && provider.isGamePackage(packageName)) {
                        appInfo.category = "game";
                        arrayList4.add(appInfo);
                    }
                }
                LauncherCallbacks callback = this.model.callbacks != null ? this.model.callbacks.get() : null;
                // The flag chooses between binding every new app and binding only the games. The
                // full added list is passed either way.
                if (AppsCustomizePagedView.addAllNewApps) {
                    this.model.addAndBindApps(context, new ArrayList(arrayList2), callback, arrayList2);
                } else {
                    this.model.addAndBindApps(context, arrayList4, callback, arrayList2);
                }
            }
            if (arrayList3 != null) {
                Iterator it3 = arrayList3.iterator();
                while (it3.hasNext()) {
                    AppInfo next = (AppInfo) it3.next();
                    // Shortcuts that point at a modified component take the app's current title
                    // and are saved.
                    for (ItemInfo itemInfo : this.model.getItemsForComponent(next.componentName)) {
                        if (LauncherModel.isShortcut(itemInfo)) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;
                            shortcutInfo.title = next.title.toString();
                            LauncherModel.updateItemInDatabase(context, shortcutInfo);
                        }
                    }
                }
                // Modified apps are bound via bindAppsUpdated on the model handler.
                this.model.handler.post(new RemovedAppsNotifier(this, launcherCallbacks, arrayList3));
            }
            // An uninstall deletes every item of each listed package. Other actions delete only
            // the items of components the model reported as removed.
            if (this.action == 3 || !arrayList.isEmpty()) {
                boolean z = this.action == 3;
                ArrayList<String> arrayList5 = new ArrayList<>(Arrays.asList(this.packages));
                if (z) {
                    for (String str : arrayList5) {
                        Iterator it4 = this.model.getItemsForPackage(str).iterator();
                        while (it4.hasNext()) {
                            ItemInfo itemInfo2 = (ItemInfo) it4.next();
                            LauncherModel.deleteItemFromDatabase(context, itemInfo2);
                        }
                    }
                    // Queued shortcut installs for the uninstalled packages are dropped as well.
                    InstallShortcutReceiver.removeFromInstallQueue(context.getSharedPreferences("com.cydarel.prefs", 0), arrayList5);
                } else {
                    for (AppInfo next2 : arrayList) {
                        Iterator it5 = this.model.getItemsForComponent(next2.componentName).iterator();
                        while (it5.hasNext()) {
                            ItemInfo itemInfo3 = (ItemInfo) it5.next();
                            LauncherModel.deleteItemFromDatabase(context, itemInfo3);
                        }
                    }
                }
                this.model.handler.post(new ChangedAppsNotifier(this, launcherCallbacks, arrayList5, arrayList, z));
            }
            // Widgets and shortcuts are reloaded on the main thread 2000 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new WorkspaceLoadNotifier(this, context, launcherCallbacks), 2000);
            // The last argument is true only below API level 17.
            this.model.reloadAfterPackageChange(context, launcherCallbacks, Build.VERSION.SDK_INT < 17);
            this.model.handler.post(new CallbackCheckTask(this, launcherCallbacks));
        }
    }
}
