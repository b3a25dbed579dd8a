package com.example.demo.Utils;

import android.util.Log;

/** Debug trace of the picks screens: each call logs the method that made it. */
public final class Tracker {
    private static final String TAG = "Tracker";
    private static final Tracker instance = new Tracker();

    private Tracker() {
    }

    public static Tracker getInstance() {
        trace();
        return instance;
    }

    public static void trace() {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.v(TAG, caller.getClassName() + "." + caller.getMethodName());
        }
    }
}
