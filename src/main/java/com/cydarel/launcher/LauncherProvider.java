/*
 * Stores the launcher's items in a SQLite database and serves them through a content provider
 * whose URI path names the table: the first path segment is the table name, and an optional second
 * segment is a row id merged into the selection. Each insert that succeeds, and each update or
 * delete that changes rows, notifies the URI, so cursors returned by query, which register on
 * their URI, learn of the change. loadFavorites rebuilds both tables from a workspace XML resource
 * in one transaction, using resolveFavorite to turn favorite elements into app rows, then writes
 * one screen row per desktop page. isGamePackage and findLauncherActivity only ask the package
 * manager.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;


/**
 * The launcher's database: the items of the desktop, the dock and the folders (table favorites),
 * and the order of the desktop pages (table workspaceScreens).
 */
public class LauncherProvider extends ContentProvider {
    private static final String TAG = "LauncherProvider";
    static final String AUTHORITY = "com.cydarel.launcher.settings";
    static final String TABLE_FAVORITES = "favorites";
    static final String TABLE_SCREENS = "workspaceScreens";

    /**
     * Both URIs select a whole table; appending an id with ContentUris gives a one-row URI, which
     * whereWithId turns into an _id condition.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);
    public static final Uri SCREENS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_SCREENS);

    /**
     * Column names of the favorites table; SCREEN_RANK belongs to workspaceScreens, and ID is the
     * key column of both tables.
     */
    public static final String ID = "_id";
    public static final String TITLE = "title";
    public static final String INTENT = "intent";
    public static final String CONTAINER = "container";
    public static final String SCREEN = "screen";
    public static final String CELLX = "cellX";
    public static final String CELLY = "cellY";
    public static final String SPANX = "spanX";
    public static final String SPANY = "spanY";
    public static final String ITEM_TYPE = "itemType";
    public static final String APPWIDGET_ID = "appWidgetId";
    public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
    public static final String ICON_TYPE = "iconType";
    public static final String ICON = "icon";
    public static final String SCREEN_RANK = "screenRank";

    /**
     * Set in onCreate; every operation below gets its database from it.
     */
    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Built only from the first path segment, so a one-row URI such as favorites/5 still
        // reports the dir type of its table.
        return "vnd.android.cursor.dir/" + uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Registering the URI lets the cursor's owner be told by the notifyChange calls in insert,
        // update, delete and loadFavorites.
        Cursor cursor = helper.getReadableDatabase().query(uri.getPathSegments().get(0), projection,
                whereWithId(uri, selection), selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and no change is
        // announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(uri.getPathSegments().get(0), values,
                whereWithId(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(uri.getPathSegments().get(0),
                whereWithId(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** A URI that ends in an id selects that row; the id is a number, so it is safe in the clause. */
    private static String whereWithId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = ID + "=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    /** True when the package says it is a game. */
    public boolean isGamePackage(String packageName) {
        try {
            ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(packageName, 0);
            // The category comes from the app's own manifest; a package that isn't installed
            // counts as not a game.
            return info.category == ApplicationInfo.CATEGORY_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The activity of the package that shows in the launcher, or null. */
    public static ActivityInfo findLauncherActivity(PackageManager pm, String packageName) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        // Returns the first match the package manager lists, so a package with several launcher
        // activities yields only one.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            return info.activityInfo;
        }
        return null;
    }

    /**
     * Replaces the desktop, the dock and the folders with those of a workspace XML in res/xml:
     * favorite elements name an app by packageName and className, or by an action (and data)
     * that the package manager resolves; folder elements hold favorites. Apps that are not installed are
     * left out. Returns the number of items loaded; an unknown resource loads nothing.
     */
    public synchronized int loadFavorites(int workspaceResId) {
        // Resource id 0 stands for no layout and returns before the tables are cleared.
        if (workspaceResId == 0) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // Clearing and refilling happen in one transaction, so a parse error rolls back to the old
        // desktop instead of leaving it empty.
        db.beginTransaction();
        try {
            db.delete(TABLE_FAVORITES, null, null);
            db.delete(TABLE_SCREENS, null, null);
            XmlResourceParser parser = getContext().getResources().getXml(workspaceResId);
            long folderId = -1;
            int maxScreen = -1;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                // Handled before the START_TAG filter so that elements after a closing folder go
                // back to the desktop or dock.
                if (type == XmlPullParser.END_TAG && "folder".equals(parser.getName())) {
                    folderId = -1;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                ContentValues values = new ContentValues();
                // Read before this element is handled, so a folder element is placed by its own
                // attributes; only the favorites after it go inside.
                boolean inFolder = folderId != -1;
                // Inside a folder the container is the folder's row id; otherwise "hotseat" picks
                // the dock and any other value, or none, the desktop.
                values.put(CONTAINER, inFolder ? folderId
                        : "hotseat".equals(parser.getAttributeValue(null, "container"))
                        ? ItemInfo.CONTAINER_HOTSEAT : ItemInfo.CONTAINER_DESKTOP);
                int screen = parser.getAttributeIntValue(null, "screen", 0);
                // Folder children get screen -1, while their x and y are still taken from the XML.
                values.put(SCREEN, inFolder ? -1 : screen);
                values.put(CELLX, parser.getAttributeIntValue(null, "x", 0));
                values.put(CELLY, parser.getAttributeIntValue(null, "y", 0));
                values.put(SPANX, 1);
                values.put(SPANY, 1);
                if ("folder".equals(parser.getName())) {
                    values.put(ITEM_TYPE, ItemInfo.ITEM_TYPE_FOLDER);
                    values.put(TITLE, parser.getAttributeValue(null, "title"));
                    // The new row id becomes the container of the following favorites until the
                    // folder's end tag.
                    folderId = db.insert(TABLE_FAVORITES, null, values);
                    count++;
                } else if ("favorite".equals(parser.getName())) {
                    ComponentName component = resolveFavorite(parser);
                    if (component == null) {
                        // A favorite that can't be resolved is skipped: it is not counted and does
                        // not widen the screen range.
                        continue;
                    }
                    values.put(ITEM_TYPE, ItemInfo.ITEM_TYPE_APPLICATION);
                    values.put(INTENT, AppInfo.makeLaunchIntent(component).toUri(0));
                    db.insert(TABLE_FAVORITES, null, values);
                    count++;
                } else {
                    continue;
                }
                // Only desktop items set the page count; dock and folder items do not.
                if (!inFolder && values.getAsLong(CONTAINER) == ItemInfo.CONTAINER_DESKTOP) {
                    maxScreen = Math.max(maxScreen, screen);
                }
            }
            // Example: desktop items on screens 0 and 2 give maxScreen 2, so rows with id and rank
            // 0, 1 and 2 are written; with no desktop items one screen, 0, is still made.
            for (int screen = 0; screen <= Math.max(maxScreen, 0); screen++) {
                ContentValues values = new ContentValues();
                values.put(ID, screen);
                values.put(SCREEN_RANK, screen);
                db.insert(TABLE_SCREENS, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "Could not load workspace " + workspaceResId, e);
            // The transaction is not marked successful, so endTransaction rolls back, and the
            // result reports nothing loaded.
            count = 0;
        } finally {
            db.endTransaction();
        }
        // Runs after success or failure, so observers re-read either the new or the restored
        // favorites.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    /**
     * An explicit packageName and className win; otherwise action (with optional data) is resolved
     * to its default handler. Returns null when neither form names an installed activity.
     */
    private ComponentName resolveFavorite(XmlResourceParser parser) {
        PackageManager pm = getContext().getPackageManager();
        String packageName = parser.getAttributeValue(null, "packageName");
        String className = parser.getAttributeValue(null, "className");
        String action = parser.getAttributeValue(null, "action");
        String data = parser.getAttributeValue(null, "data");
        try {
            if (packageName != null && className != null) {
                ComponentName component = new ComponentName(packageName, className);
                // Used only for its NameNotFoundException, which shows the activity is not
                // installed.
                pm.getActivityInfo(component, 0);
                return component;
            }
            if (action != null) {
                Intent intent = new Intent(action);
                if (data != null) {
                    intent.setData(Uri.parse(data));
                }
                // MATCH_DEFAULT_ONLY limits the match to activities that accept the default
                // category, as a plain startActivity would.
                ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info != null && info.activityInfo != null) {
                    return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Favorite not found: " + packageName + "/" + className);
        }
        Log.w(TAG, "Favorite not installed: " + action + " " + data);
        return null;
    }

    /**
     * Opens launcher.db at version 1; onCreate builds the schema the first time the file is
     * created.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1, so rows inserted without it, such as those from
            // loadFavorites, carry -1 there.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " spanX INTEGER, spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + " appWidgetProvider TEXT, iconType INTEGER, icon BLOB)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
