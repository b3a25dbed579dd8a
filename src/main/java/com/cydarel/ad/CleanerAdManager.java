/*
 * Singleton that holds the cleaner ad slot. The constructor registers CleanerReloadReceiver for
 * the cleaner reload action and creates the CleanerHandler. The receiver, listener, handler and
 * refresh task all read and write its package-private fields. The state field drives the cycle:
 * getAd hands out adsManager only after a load has succeeded, and saveUpdateTime records when that
 * happened.
 */
package com.cydarel.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

public class CleanerAdManager {

    public static final String LOG_TAG = CleanerAdManager.class.getName();
    Context context;
    private BroadcastReceiver receiver;
    private static CleanerAdManager instance;
    LoadState state = LoadState.NONE;
    CleanerHandler handler;
    Timer refreshTimer;
    TimerTask refreshTask;
    /**
     * Same value as the timeout code that CleanerReloadReceiver posts and CleanerHandler matches.
     */
    private final int reloadMessageId = 1003;
    com.facebook.ads.NativeAdsManager adsManager;

    public static CleanerAdManager getInstance(Context cxt) {
        if (instance == null) {
            instance = new CleanerAdManager(cxt);
        }
        return instance;
    }

    private CleanerAdManager(Context cxt) {
        // The long-lived singleton keeps the application context rather than the caller's.
        context = cxt.getApplicationContext();
        receiver = new CleanerReloadReceiver(this);
        try {
            context.registerReceiver(receiver, new IntentFilter("com.s.launcher.RELOAD_FACEBOOKAD_CLEANER.ACTION"));
        } catch (Exception e) {

        }
        // Created after the try block, so a failed registration still leaves a handler in place.
        handler = new CleanerHandler(this);
    }

    public final com.facebook.ads.NativeAdsManager getAd() {
        com.facebook.ads.NativeAdsManager result = null;
        // Returns adsManager only in LOADED, and null while NONE, LOADING or FAILED.
        if (state != LoadState.NONE && state != LoadState.FAILED) {
            if (state == LoadState.LOADED) {
                result = adsManager;
            }
        }
        return result;
    }

    public static void saveUpdateTime(Context context, long ms) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously. This key is separate from the drawer and desktop key in
        // FbAdManager.
        sharedPref.edit().putLong("fb_cleaner_update_time", ms).commit();
    }
}
