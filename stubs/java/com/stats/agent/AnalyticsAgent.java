/* Stand-in for the analytics agent (an outside analytics service, not rebuilt): it logs each event. */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    private AnalyticsAgent() {
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void onEventWithParams(Context context, String event, Map params) {
        Log.i(TAG, event + " " + params);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** Sends what is queued, as before the process ends. */
    public static void onKillProcess(Context context) {
        Log.i(TAG, "flush");
    }

    public static void reportErrorMessage(Context context, String message) {
        Log.e(TAG, "error: " + message);
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }
}
