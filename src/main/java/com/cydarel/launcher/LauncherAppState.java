package com.cydarel.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Process-wide state of the launcher: the model, the icon cache and the device profile. The
 * application context is handed in by LauncherApplication before the first getInstance call.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;
    private static LauncherProvider sLauncherProvider;

    private final Context context;
    private final IconCacheDb cacheDb;
    private final IconCache iconCache;
    private final LauncherModel model;
    private final DensityUtils dynamicGrid;

    private LauncherAppState(Context context) {
        this.context = context;
        cacheDb = new IconCacheDb(context);
        dynamicGrid = new DensityUtils(context);
        iconCache = new IconCache(context, this);
        model = new LauncherModel(this, iconCache);
        // The model hears of every installed, updated and removed package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.registerReceiver(model, filter);
    }

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized LauncherAppState getInstance() {
        // A new application context (a new process in tests) gets its own state.
        if (sInstance == null || sInstance.context != sContext) {
            if (sContext == null) {
                throw new IllegalStateException("LauncherAppState inited before app context set");
            }
            sInstance = new LauncherAppState(sContext);
        }
        return sInstance;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    /** The provider of this process, created when nothing has asked for it yet. */
    public static LauncherProvider getLauncherProvider() {
        if (sLauncherProvider == null && sContext != null) {
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(LauncherProvider.AUTHORITY);
            if (client != null) {
                client.close();
            }
        }
        return sLauncherProvider;
    }

    /** The ids of the launcher's own widgets that keep settings of their own. */
    public static WidgetIdGenerator getWidgetIdGenerator() {
        return new WidgetIdGenerator(sContext);
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    public DensityUtils getDynamicGrid() {
        return dynamicGrid;
    }

    /** The database that keeps the icons and labels of the apps between starts. */
    public SQLiteDatabase getCacheDb() {
        return cacheDb.getWritableDatabase();
    }

    public boolean isLargeScreen() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Stops hearing of package changes and drops the instance. */
    public void onTerminate() {
        context.unregisterReceiver(model);
        synchronized (LauncherAppState.class) {
            sInstance = null;
            sLauncherProvider = null;
        }
    }

    private static final class IconCacheDb extends SQLiteOpenHelper {
        IconCacheDb(Context context) {
            super(context, "app_icons.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE icons (componentName TEXT PRIMARY KEY, label TEXT, icon BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
