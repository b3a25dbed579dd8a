/*
 * Loads the saved home-screen items and the installed launchable apps into process-wide
 * collections, then hands snapshots of them to the current callbacks. startLoader runs on the
 * loader thread: loadWorkspace reads the favorites and screens tables, loadAllApps queries
 * launcher activities, and bindAll copies the lists under sBgLock before posting the bind calls to
 * the main thread. The static add, move and delete helpers write each change to the provider and
 * mirror it in the same collections, so later lookups such as getItemsForComponent and
 * findEmptyCell see it. Package broadcasts are turned into an operation code and queued on the
 * loader thread.
 */
package com.cydarel.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydarel.launcher.compat.UserHandleCompat;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's model: the items saved in the database and the installed apps. It loads them on
 * the loader thread, binds them to the callbacks on the main thread, keeps the database in step
 * with the home screen, and applies package changes.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * Tag for the log lines written when a missing app or an unknown item type is dropped during
     * loading.
     */
    private static final String TAG = "LauncherModel";

    /** Every folder, by id. */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
    /** Items on the desktop and in the dock, folders included. */
    static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    /** Every loaded item, by id. */
    static final HashMap<Long, ItemInfo> itemsIdMap = new HashMap<Long, ItemInfo>();
    /**
     * Desktop page ids in display order, filled from the screens table by rank and then by any
     * desktop screen an item uses that the table lacks.
     */
    static final ArrayList<Long> workspaceScreens = new ArrayList<Long>();
    /**
     * Folders that have a saved row of their own; folders made only because some shortcut names
     * them as container are left out.
     */
    static final ArrayList<FolderInfo> allFolders = new ArrayList<FolderInfo>();
    /**
     * Folders whose container is the drawer rather than the desktop or dock.
     */
    static final ArrayList<FolderInfo> drawerFolders = new ArrayList<FolderInfo>();
    /**
     * Installed widget providers grouped by package name, rebuilt on each getWidgetsAndShortcuts
     * call.
     */
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetProviders = new HashMap<String, List<AppWidgetProviderInfo>>();
    /**
     * Guards every static collection above, which are shared by the whole process rather than
     * owned by one model instance; readers copy under it before leaving the lock.
     */
    private static final Object sBgLock = new Object();

    /** Told of each package change as it is applied. */
    interface PackageListener {
        /**
         * The index argument is passed through unchanged by notifyPackageChanged, so its meaning
         * is set by whoever calls that.
         */
        void onPackageChanged(Context context, String packageName, ArrayList<AppInfo> added, int index);
    }

    /**
     * Gives access to the device profile through getDynamicGrid, used when placing new app icons.
     */
    final LauncherAppState app;
    final IconCache iconCache;
    final AllAppsList allAppsList;
    final PackageRegistry packageRegistry = new PackageRegistry();
    final ArrayList<PackageListener> packageListeners = new ArrayList<PackageListener>();
    /**
     * Posts every bind call to the main thread, since loading and database writes run on the
     * loader thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so a closed home screen can be collected; every bind checks for null before
     * calling.
     */
    WeakReference<LauncherCallbacks> callbacks;
    /**
     * Written by the loader thread after both loads finish and read from other threads, hence
     * volatile.
     */
    private volatile boolean modelLoaded;

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        this.app = app;
        this.iconCache = iconCache;
        this.allAppsList = new AllAppsList(iconCache);
    }

    public void initialize(LauncherCallbacks callbacks) {
        // Replaces any earlier callbacks; bind tasks posted for the old callbacks in
        // addAndBindApps and reloadAfterPackageChange then skip their call, because they compare
        // against this reference.
        this.callbacks = new WeakReference<LauncherCallbacks>(callbacks);
    }

    boolean isModelLoaded() {
        return modelLoaded;
    }

    DeviceProfile getDeviceProfile() {
        return app.getDynamicGrid().getDeviceProfile();
    }

    /** Loads the workspace and the apps on the loader thread, then binds them. */
    public void startLoader() {
        // Workspace loads before apps, and modelLoaded is set only once both are done, so
        // isModelLoaded never reports true on a half-filled model.
        LauncherApplication.postToLoader(new Runnable() {
            @Override
            public void run() {
                Context context = LauncherAppState.getContext();
                loadWorkspace(context);
                loadAllApps(context);
                modelLoaded = true;
                bindAll();
            }
        });
    }

    private void bindAll() {
        final ArrayList<Long> screens;
        final ArrayList<ItemInfo> items;
        final ArrayList<AppInfo> apps;
        synchronized (sBgLock) {
            // Copies are taken under the lock so the main thread binds a fixed snapshot while the
            // loader thread may change the shared lists.
            screens = new ArrayList<Long>(workspaceScreens);
            items = new ArrayList<ItemInfo>(workspaceItems);
            apps = new ArrayList<AppInfo>(allAppsList.data);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LauncherCallbacks cb = callbacks != null ? callbacks.get() : null;
                if (cb == null) {
                    return;
                }
                // The order matters to the callbacks: pages before the items placed on them, items
                // finished before the all-apps list.
                cb.startBinding();
                cb.bindScreens(screens);
                cb.bindItems(items);
                cb.finishBindingItems();
                cb.bindAllApplications(apps);
            }
        });
    }

    private void loadAllApps(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        synchronized (sBgLock) {
            // The full list is rebuilt from scratch, and the added list is then emptied, so a full
            // load never leaves entries in it.
            allAppsList.clear();
            for (ResolveInfo info : infos) {
                allAppsList.add(new AppInfo(info, iconCache));
            }
            allAppsList.added.clear();
        }
    }

    /**
     * Reads the favorites table. Apps whose activity is gone and items of unknown types are
     * deleted from the database; items in a folder go into its contents.
     */
    private void loadWorkspace(Context context) {
        // Rows that cannot be loaded are only collected here and deleted after the lock is
        // released and the cursor closed.
        ContentResolver resolver = context.getContentResolver();
        PackageManager pm = context.getPackageManager();
        ArrayList<Long> toDelete = new ArrayList<Long>();
        synchronized (sBgLock) {
            // All six shared collections are cleared together so a reload starts from an empty
            // model.
            folders.clear();
            workspaceItems.clear();
            itemsIdMap.clear();
            workspaceScreens.clear();
            allFolders.clear();
            drawerFolders.clear();
            Cursor c = resolver.query(LauncherProvider.CONTENT_URI, null, null, null, null);
            try {
                while (c != null && c.moveToNext()) {
                    // A null result means a bad intent, a missing app or an unknown type; the
                    // row's id is still readable from the cursor and is queued for deletion.
                    ItemInfo item = loadItem(c, pm);
                    if (item == null) {
                        toDelete.add(c.getLong(c.getColumnIndexOrThrow(LauncherProvider.ID)));
                        continue;
                    }
                    itemsIdMap.put(item.id, item);
                    if (item instanceof FolderInfo) {
                        // A shortcut row may come before its folder's row and already have created
                        // the folder, so the saved row's fields are copied into that shared
                        // FolderInfo instead of keeping a second object.
                        FolderInfo folder = findOrMakeFolder(item.id);
                        folder.title = item.title;
                        folder.container = item.container;
                        folder.screenId = item.screenId;
                        folder.cellX = item.cellX;
                        folder.cellY = item.cellY;
                        // The map entry put just above is overwritten so the id points at the
                        // shared folder that holds the contents.
                        itemsIdMap.put(item.id, folder);
                        item = folder;
                    }
                    if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
                        workspaceItems.add(item);
                    } else if (item.container == ItemInfo.CONTAINER_DRAWER && item instanceof FolderInfo) {
                        drawerFolders.add((FolderInfo) item);
                    } else if (item instanceof ShortcutInfo && item.container >= 0) {
                        // A non-negative container is a folder id; the folder is created empty if
                        // its row has not been read yet.
                        findOrMakeFolder(item.container).contents.add((ShortcutInfo) item);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // A folder that was only made by findOrMakeFolder has no row in itemsIdMap, so its
            // contents are deleted; for example a shortcut with container 12 and no row 12 is
            // removed.
            for (FolderInfo folder : folders.values()) {
                if (!itemsIdMap.containsKey(folder.id)) {
                    // Contents of a folder that is not saved have no place to go.
                    for (ShortcutInfo orphan : folder.contents) {
                        toDelete.add(orphan.id);
                    }
                } else {
                    allFolders.add(folder);
                }
            }
            // Sorted by SCREEN_RANK so workspaceScreens keeps the saved page order.
            Cursor screens = resolver.query(LauncherProvider.SCREENS_URI, null, null, null, LauncherProvider.SCREEN_RANK);
            try {
                while (screens != null && screens.moveToNext()) {
                    workspaceScreens.add(screens.getLong(screens.getColumnIndexOrThrow(LauncherProvider.ID)));
                }
            } finally {
                if (screens != null) {
                    screens.close();
                }
            }
            // A desktop item on a page missing from the screens table would otherwise have no page
            // to show on, so that page is appended after the ranked ones.
            for (ItemInfo item : workspaceItems) {
                if (item.container == ItemInfo.CONTAINER_DESKTOP && !workspaceScreens.contains(item.screenId)) {
                    workspaceScreens.add(item.screenId);
                }
            }
        }
        for (long id : toDelete) {
            resolver.delete(ContentUris.withAppendedId(LauncherProvider.CONTENT_URI, id), null, null);
        }
    }

    /**
     * Both loading and placement go through here so each folder id has exactly one FolderInfo in
     * folders.
     */
    private static FolderInfo findOrMakeFolder(long id) {
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folder.id = id;
            folders.put(id, folder);
        }
        return folder;
    }

    private ItemInfo loadItem(Cursor c, PackageManager pm) {
        int itemType = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.ITEM_TYPE));
        ItemInfo item;
        switch (itemType) {
            case ItemInfo.ITEM_TYPE_APPLICATION:
            case ItemInfo.ITEM_TYPE_SHORTCUT: {
                Intent intent;
                try {
                    // A null or malformed intent string ends in one of the caught exceptions, and
                    // the row is dropped.
                    intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(LauncherProvider.INTENT)), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    return null;
                }
                ShortcutInfo shortcut;
                if (itemType == ItemInfo.ITEM_TYPE_APPLICATION) {
                    ComponentName component = intent.getComponent();
                    try {
                        // Checks that the activity is still installed; a missing one, or an intent
                        // with no component, drops the row.
                        pm.getActivityInfo(component, 0);
                    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                        Log.d(TAG, "Missing app dropped: " + component);
                        return null;
                    }
                    shortcut = new ShortcutInfo(component, iconCache);
                } else {
                    shortcut = new ShortcutInfo();
                    // Plain shortcuts keep their own title and icon bitmap in the row, while
                    // application items take theirs from the icon cache.
                    shortcut.title = c.getString(c.getColumnIndexOrThrow(LauncherProvider.TITLE));
                    byte[] icon = c.getBlob(c.getColumnIndexOrThrow(LauncherProvider.ICON));
                    if (icon != null) {
                        shortcut.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                    }
                }
                shortcut.intent = intent;
                item = shortcut;
                break;
            }
            case ItemInfo.ITEM_TYPE_FOLDER:
                item = new FolderInfo();
                item.title = c.getString(c.getColumnIndexOrThrow(LauncherProvider.TITLE));
                break;
            case ItemInfo.ITEM_TYPE_APPWIDGET: {
                String provider = c.getString(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER));
                item = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_ID)),
                        provider == null ? null : ComponentName.unflattenFromString(provider));
                break;
            }
            case ItemInfo.ITEM_TYPE_CUSTOM_WIDGET: {
                LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(
                        Integer.parseInt(c.getString(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_PROVIDER))), itemType);
                widget.appWidgetId = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.APPWIDGET_ID));
                item = widget;
                break;
            }
            default:
                Log.d(TAG, "Unknown item type dropped: " + itemType);
                return null;
        }
        item.id = c.getLong(c.getColumnIndexOrThrow(LauncherProvider.ID));
        item.container = c.getLong(c.getColumnIndexOrThrow(LauncherProvider.CONTAINER));
        item.screenId = c.getLong(c.getColumnIndexOrThrow(LauncherProvider.SCREEN));
        item.cellX = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLX));
        item.cellY = c.getInt(c.getColumnIndexOrThrow(LauncherProvider.CELLY));
        // Spans are at least 1, so a stored 0 is read as 1 and every item covers a cell in
        // findEmptyCell.
        item.spanX = Math.max(1, c.getInt(c.getColumnIndexOrThrow(LauncherProvider.SPANX)));
        item.spanY = Math.max(1, c.getInt(c.getColumnIndexOrThrow(LauncherProvider.SPANY)));
        return item;
    }

    // ---- database writes, kept in step with the loaded items ----

    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        // An item with no container or no id has never been saved, so it is inserted; any other is
        // updated in place.
        if (item.container == ItemInfo.NO_ID || item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // The provider's insert answers with a uri ending in the new row id, for example a last
        // segment of 42 gives id 42.
        item.id = Long.parseLong(uri.getLastPathSegment());
        synchronized (sBgLock) {
            itemsIdMap.put(item.id, item);
            // The memory copy is updated only after the insert succeeds and the item has its real
            // id.
            placeInMemory(item);
        }
    }

    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        synchronized (sBgLock) {
            // Must run before the fields change, because removeFromMemory finds the old folder
            // through item.container.
            removeFromMemory(item);
            item.container = container;
            item.screenId = screenId;
            item.cellX = cellX;
            item.cellY = cellY;
            placeInMemory(item);
        }
        // The database write follows the memory update and runs outside the lock.
        updateItemInDatabase(context, item);
    }

    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        context.getContentResolver().update(ContentUris.withAppendedId(LauncherProvider.CONTENT_URI, item.id), values, null, null);
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(ContentUris.withAppendedId(LauncherProvider.CONTENT_URI, item.id), null, null);
        synchronized (sBgLock) {
            removeFromMemory(item);
            // The id entry goes after removeFromMemory, which does not touch itemsIdMap.
            itemsIdMap.remove(item.id);
        }
    }

    /** Deletes the folder and everything in it. */
    static void deleteFolderFromDatabase(Context context, FolderInfo folder) {
        // First deletes every row whose container is this folder, that is its contents, then the
        // folder row itself.
        context.getContentResolver().delete(LauncherProvider.CONTENT_URI, LauncherProvider.CONTAINER + "=?",
                new String[]{String.valueOf(folder.id)});
        deleteItemFromDatabase(context, folder);
        synchronized (sBgLock) {
            // The contents rows are already gone from the database; this drops them from the id
            // map as well.
            for (ShortcutInfo item : folder.contents) {
                itemsIdMap.remove(item.id);
            }
            folders.remove(folder.id);
            allFolders.remove(folder);
            drawerFolders.remove(folder);
        }
    }

    /**
     * The contains checks keep lists free of duplicates when an item is placed again. Only desktop
     * and dock items and drawer folders go into lists here; folder contents are not touched.
     */
    private static void placeInMemory(ItemInfo item) {
        if (item instanceof FolderInfo) {
            folders.put(item.id, (FolderInfo) item);
            if (!allFolders.contains(item)) {
                allFolders.add((FolderInfo) item);
            }
        }
        if (item.container == ItemInfo.CONTAINER_DESKTOP || item.container == ItemInfo.CONTAINER_HOTSEAT) {
            if (!workspaceItems.contains(item)) {
                workspaceItems.add(item);
            }
        } else if (item.container == ItemInfo.CONTAINER_DRAWER && item instanceof FolderInfo) {
            if (!drawerFolders.contains(item)) {
                drawerFolders.add((FolderInfo) item);
            }
        }
    }

    private static void removeFromMemory(ItemInfo item) {
        workspaceItems.remove(item);
        // A non-negative container names a folder, so a shortcut moved or deleted out of one is
        // taken from that folder's contents.
        if (item.container >= 0 && item instanceof ShortcutInfo) {
            final FolderInfo folder = folders.get(item.container);
            if (folder != null && folder.contents.remove(item)) {
                // The folder's view and icon hear of it through remove, on the main thread.
                final ShortcutInfo shortcut = (ShortcutInfo) item;
                // The folder's own remove is posted to the main thread, while the contents list
                // was already changed under the lock.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        folder.remove(shortcut);
                    }
                });
            }
        }
        if (item instanceof FolderInfo) {
            drawerFolders.remove(item);
        }
    }

    /**
     * Returns null for an id with no folder, including any id after the folder is deleted.
     */
    static FolderInfo getFolderById(long id) {
        synchronized (sBgLock) {
            return folders.get(id);
        }
    }

    static boolean isShortcut(ItemInfo item) {
        return item.itemType == ItemInfo.ITEM_TYPE_APPLICATION || item.itemType == ItemInfo.ITEM_TYPE_SHORTCUT;
    }

    /** The stored offers changed: the desktop's offer icons are drawn again. */
    static void applyRemoteUpdate(Context context) {
        context.sendBroadcast(new Intent("com.cydarel.launcher.UPDATE_DEKSTOP_FB_AD_ACTION").setPackage(context.getPackageName()));
    }

    /** The game folders are due for their offers again: they refresh. */
    static void checkGameUpdate(Context context) {
        context.sendBroadcast(new Intent(".UPDATA_GAME_FOLDER_ACTION").setPackage(context.getPackageName()));
    }

    /** The ad shortcut's icon as saved, which has no red point, shows again. */
    static void refreshAdIcon(BubbleTextView view, Context context) {
        // The view's tag must be the ShortcutInfo whose row is read back.
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{LauncherProvider.ICON},
                LauncherProvider.ID + " = ?", new String[]{String.valueOf(info.id)}, null);
        if (c == null) {
            return;
        }
        // With no row or a null blob the icon stays as it is.
        byte[] icon = c.moveToFirst() ? c.getBlob(0) : null;
        c.close();
        if (icon != null) {
            info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
            view.applyFromShortcutInfo(info, LauncherAppState.getInstance().getIconCache());
        }
    }

    /** Saves the order of the desktop pages. */
    void updateScreenOrder(Context context, ArrayList<Long> screenOrder) {
        ContentResolver resolver = context.getContentResolver();
        // The table is rewritten completely with rank equal to list index; for example [3, 1, 7]
        // saves 3 at rank 0, 1 at rank 1 and 7 at rank 2.
        resolver.delete(LauncherProvider.SCREENS_URI, null, null);
        for (int rank = 0; rank < screenOrder.size(); rank++) {
            ContentValues values = new ContentValues();
            values.put(LauncherProvider.ID, screenOrder.get(rank));
            values.put(LauncherProvider.SCREEN_RANK, rank);
            resolver.insert(LauncherProvider.SCREENS_URI, values);
        }
        // The in-memory page list is replaced with the same order so both stay in step.
        synchronized (sBgLock) {
            workspaceScreens.clear();
            workspaceScreens.addAll(screenOrder);
        }
    }

    /** Every shortcut, in or out of folders, that starts the component. */
    ArrayList<ItemInfo> getItemsForComponent(ComponentName component) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            // Scans itemsIdMap rather than workspaceItems, so shortcuts inside folders are found
            // too.
            for (ItemInfo item : itemsIdMap.values()) {
                Intent intent = item.getIntent();
                if (item instanceof ShortcutInfo && intent != null && component.equals(intent.getComponent())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** Every shortcut and widget of the package. */
    ArrayList<ItemInfo> getItemsForPackage(String packageName) {
        ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
        synchronized (sBgLock) {
            for (ItemInfo item : itemsIdMap.values()) {
                // The && pairs bind before the ||, so a widget only matches when its provider name
                // is known and belongs to the package.
                if (item instanceof ShortcutInfo && packageName.equals(((ShortcutInfo) item).getPackageName())
                        || item instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) item).providerName != null
                        && packageName.equals(((LauncherAppWidgetInfo) item).providerName.getPackageName())) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    void notifyPackageChanged(ArrayList<PackageListener> listeners, Context context, String packageName,
                              ArrayList<AppInfo> added, int index) {
        // Listeners are called in list order on the caller's thread.
        for (PackageListener listener : listeners) {
            listener.onPackageChanged(context, packageName, added, index);
        }
    }

    /**
     * Gives each new app that has no icon yet one on the first free desktop cell, on a new page
     * when all are full, then binds the icons and all the new apps.
     */
    void addAndBindApps(Context context, ArrayList<AppInfo> toAdd, final LauncherCallbacks cb, final ArrayList<AppInfo> allAdded) {
        final ArrayList<ItemInfo> addedShortcuts = new ArrayList<ItemInfo>();
        final ArrayList<Long> newScreens = new ArrayList<Long>();
        DeviceProfile grid = getDeviceProfile();
        for (AppInfo app : toAdd) {
            // Any existing shortcut for the component, on the desktop or in a folder, means the
            // app needs no new icon.
            if (!getItemsForComponent(app.componentName).isEmpty()) {
                continue;
            }
            ArrayList<Long> screens;
            synchronized (sBgLock) {
                // Copied again for each app so the next app sees a page added for the previous
                // one.
                screens = new ArrayList<Long>(workspaceScreens);
            }
            long[] place = findEmptyCell(screens, grid.desktopColumns, grid.desktopRows);
            if (place == null) {
                // A new page gets the highest id plus one, for example pages [0, 5] give 6, and no
                // pages at all give 0; its first cell is top left.
                long screenId = screens.isEmpty() ? 0 : maxOf(screens) + 1;
                screens.add(screenId);
                newScreens.add(screenId);
                // Saving the extended order also updates workspaceScreens, which the next pass
                // copies.
                updateScreenOrder(context, screens);
                place = new long[]{screenId, 0, 0};
            }
            ShortcutInfo shortcut = app.makeShortcut();
            // addItemToDatabase puts the shortcut into workspaceItems, so findEmptyCell treats
            // that cell as taken for the next app.
            addItemToDatabase(context, shortcut, ItemInfo.CONTAINER_DESKTOP, place[0], (int) place[1], (int) place[2]);
            addedShortcuts.add(shortcut);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LauncherCallbacks current = callbacks != null ? callbacks.get() : null;
                // Binds only if these callbacks are still the current ones, so a replaced home
                // screen gets nothing.
                if (cb != null && cb == current) {
                    cb.bindAppsAdded(newScreens, addedShortcuts, allAdded);
                }
            }
        });
    }

    private static long maxOf(ArrayList<Long> values) {
        // Starts from the smallest long so any page id wins; callers never pass an empty list.
        long max = Long.MIN_VALUE;
        for (long value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    /** {screenId, x, y} of the first desktop cell that no item covers, or null. */
    private static long[] findEmptyCell(ArrayList<Long> screens, int columns, int rows) {
        synchronized (sBgLock) {
            for (long screenId : screens) {
                // One grid per page, indexed [column][row].
                boolean[][] occupied = new boolean[columns][rows];
                for (ItemInfo item : workspaceItems) {
                    if (item.container != ItemInfo.CONTAINER_DESKTOP || item.screenId != screenId) {
                        continue;
                    }
                    // Covered cells are clipped to the grid, and negative ones skipped, so an item
                    // at cellX 3 with spanX 2 on a 4-column grid marks only column 3.
                    for (int x = item.cellX; x < item.cellX + item.spanX && x < columns; x++) {
                        for (int y = item.cellY; y < item.cellY + item.spanY && y < rows; y++) {
                            if (x >= 0 && y >= 0) {
                                occupied[x][y] = true;
                            }
                        }
                    }
                }
                // Rows are scanned before columns, so the top-left free cell wins; with 4 columns
                // and an item at 0,0 spanning 2 by 1 on page 3 the answer is {3, 2, 0}.
                for (int y = 0; y < rows; y++) {
                    for (int x = 0; x < columns; x++) {
                        if (!occupied[x][y]) {
                            return new long[]{screenId, x, y};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Rebinds the all-apps list; with forceReload the whole model loads again. */
    void reloadAfterPackageChange(Context context, final LauncherCallbacks cb, boolean forceReload) {
        // A forced reload runs the whole loader, which rebinds everything itself.
        if (forceReload) {
            startLoader();
            return;
        }
        final ArrayList<AppInfo> apps;
        synchronized (sBgLock) {
            apps = new ArrayList<AppInfo>(allAppsList.data);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // As in addAndBindApps, the bind is skipped if the callbacks were replaced
                // meanwhile.
                LauncherCallbacks current = callbacks != null ? callbacks.get() : null;
                if (cb != null && cb == current) {
                    cb.bindAllApplications(apps);
                }
            }
        });
    }

    /** The installed widget providers (also kept by package) and the apps' shortcut activities. */
    public static ArrayList<Object> getWidgetsAndShortcuts(Context context) {
        ArrayList<Object> result = new ArrayList<Object>();
        // The provider list is fetched outside the lock, and only the map rebuild is guarded.
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProviders();
        synchronized (sBgLock) {
            widgetProviders.clear();
            for (AppWidgetProviderInfo info : providers) {
                String packageName = info.provider.getPackageName();
                List<AppWidgetProviderInfo> list = widgetProviders.get(packageName);
                if (list == null) {
                    list = new ArrayList<AppWidgetProviderInfo>();
                    widgetProviders.put(packageName, list);
                }
                list.add(info);
            }
        }
        // Widget providers come first in the result, then activities that answer
        // ACTION_CREATE_SHORTCUT.
        result.addAll(providers);
        result.addAll(context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
        return result;
    }

    /** The secure folder is made once: a folder with its title is on the desktop. */
    static boolean hasSecureFolder() {
        return hasFolderTitled(R.string.string_secure_name);
    }

    static boolean hasBenchmarkFolder() {
        return hasFolderTitled(R.string.string_benchmark_name);
    }

    private static boolean hasFolderTitled(int titleRes) {
        // The title is read from resources through the process-wide context, so
        // setApplicationContext must have run.
        String title = LauncherAppState.getContext().getString(titleRes);
        synchronized (sBgLock) {
            for (FolderInfo folder : folders.values()) {
                // String.valueOf turns a null folder title into text, so a folder with no title is
                // compared without a NullPointerException.
                if (title.equals(String.valueOf(folder.title))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Package broadcasts: 1 adds, 2 updates and 3 removes the packages, on the loader thread. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the package: data uri; no data or an
        // empty name is ignored.
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        int op;
        if (Intent.ACTION_PACKAGE_CHANGED.equals(intent.getAction())) {
            op = 2;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // A removal that is part of an update is skipped, since the following added broadcast
            // with the replacing flag is handled as an update.
            if (replacing) {
                return;
            }
            op = 3;
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            op = replacing ? 2 : 1;
        } else {
            return;
        }
        // The work runs on the loader thread for the one package, for the current user.
        LauncherApplication.postToLoader(new PackageUpdatedTask(this, op, new String[]{packageName},
                UserHandleCompat.myUserHandle()));
    }
}
