/* Stand-in for the analytics agent under its obfuscated name (an outside analytics service, not
 * rebuilt): it logs each event. */
package com.b.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b {
    private static final String TAG = "AnalyticsAgent";

    private b() {
    }

    /** An event with parameters. */
    public static void a(Context context, String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    /** An event. */
    public static void b(Context context, String event) {
        Log.i(TAG, event);
    }

    /** Sends what is queued, as before the process ends. */
    public static void c(Context context) {
        Log.i(TAG, "flush");
    }

    /** The screen shows: its time starts. */
    public static void b(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    /** The screen goes: its time ends. */
    public static void a(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }

    /** An error caught by the app. */
    public static void a(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }
}
