package com.cydarel.launcher;

import android.content.Context;

/**
 * Process-wide state of the launcher. The application context is handed in by
 * LauncherApplication before the first getInstance call.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState sInstance;

    private final Context context;

    private LauncherAppState(Context context) {
        this.context = context;
    }

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            if (sContext == null) {
                throw new IllegalStateException("LauncherAppState inited before app context set");
            }
            sInstance = new LauncherAppState(sContext);
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    /** Drops the instance so a later getInstance starts afresh. */
    public void onTerminate() {
        synchronized (LauncherAppState.class) {
            sInstance = null;
        }
    }
}
