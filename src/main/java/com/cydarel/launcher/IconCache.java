package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The labels and icon bitmaps of the launchable activities: kept in memory, and in the cache
 * database between starts so that the desktop shows before the package manager is asked.
 */
public class IconCache {
    private static final class Entry {
        String title;
        Bitmap icon;
    }

    private final Context context;
    private final LauncherAppState app;
    private final HashMap<ComponentName, Entry> cache = new HashMap<ComponentName, Entry>();
    private Bitmap defaultIcon;
    /** Preview bitmaps given back by widget tiles, by size, for the next preview of that size. */
    private final HashMap<String, Bitmap> unusedPreviews = new HashMap<String, Bitmap>();

    IconCache(Context context, LauncherAppState app) {
        this.context = context;
        this.app = app;
    }

    /** Sets the app's title and icon from the cache, reading them from the info on a miss. */
    public void getTitleAndIcon(AppInfo appInfo, ResolveInfo info) {
        Entry entry = getEntry(appInfo.componentName, info);
        appInfo.title = entry.title;
        appInfo.iconBitmap = entry.icon;
    }

    public String getTitle(ComponentName componentName) {
        return getEntry(componentName, null).title;
    }

    /** The icon of the activity that the intent starts, or the default icon. */
    public Bitmap getIcon(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return getDefaultIcon();
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return getEntry(component, null).icon;
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        return info.loadIcon(context.getPackageManager());
    }

    private synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = IconUtils.drawableToIconBitmap(context.getPackageManager().getDefaultActivityIcon(), context);
        }
        return defaultIcon;
    }

    private synchronized Entry getEntry(ComponentName component, ResolveInfo info) {
        Entry entry = cache.get(component);
        if (entry != null) {
            return entry;
        }
        entry = new Entry();
        SQLiteDatabase db = app.getCacheDb();
        Cursor c = db.query("icons", new String[]{"label", "icon"}, "componentName = ?",
                new String[]{component.flattenToString()}, null, null, null);
        try {
            if (c.moveToFirst()) {
                entry.title = c.getString(0);
                byte[] data = c.getBlob(1);
                entry.icon = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } finally {
            c.close();
        }
        if (entry.icon == null || entry.title == null) {
            PackageManager pm = context.getPackageManager();
            try {
                ActivityInfo activity = info != null ? info.activityInfo : pm.getActivityInfo(component, 0);
                entry.title = activity.loadLabel(pm).toString();
                entry.icon = IconUtils.drawableToIconBitmap(activity.loadIcon(pm), context);
                ContentValues values = new ContentValues();
                values.put("componentName", component.flattenToString());
                values.put("label", entry.title);
                values.put("icon", ItemInfo.toByteArray(entry.icon));
                db.insertWithOnConflict("icons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is gone keeps its class name as title and the default icon.
                entry.title = component.getClassName();
                entry.icon = getDefaultIcon();
                return entry;
            }
        }
        entry.title = context.getSharedPreferences("app_labels", Context.MODE_PRIVATE)
                .getString(component.flattenToString(), entry.title);
        cache.put(component, entry);
        return entry;
    }

    /** Keeps a preview bitmap that a tile no longer shows, to draw the next preview of its size into. */
    public synchronized void recycleBitmap(Object item, Bitmap bitmap) {
        if (bitmap.isMutable()) {
            unusedPreviews.put(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap);
        }
    }

    /** An app's label that the user gave: kept in the "app_labels" preferences, it wins. */
    public synchronized void setCustomTitle(ComponentName component, String title) {
        context.getSharedPreferences("app_labels", Context.MODE_PRIVATE).edit()
                .putString(component.flattenToString(), title).commit();
        cache.remove(component);
    }

    /** Forgets every label and icon, so that they load again. */
    public synchronized void flush() {
        cache.clear();
        app.getCacheDb().delete("icons", null, null);
    }

    /** Forgets the package's icons and labels, in the database and in memory. */
    public static void removePackage(SQLiteDatabase db, String packageName) {
        String prefix = packageName + "/";
        db.delete("icons", "substr(componentName, 1, length(?)) = ?", new String[]{prefix, prefix});
        IconCache cache = LauncherAppState.getInstance().getIconCache();
        synchronized (cache) {
            Iterator<ComponentName> it = cache.cache.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().getPackageName().equals(packageName)) {
                    it.remove();
                }
            }
        }
    }
}
