/*
 * Singleton that owns the drawer and desktop ad slots, each with its own NativeAdsManager,
 * LoadState and refresh Timer. The constructor registers AdReloadReceiver for both reload actions.
 * From then on, broadcasts drive the cycle through the receiver, the listeners and the refresh
 * tasks, all of which write these package-private fields directly. getDrawerAds and getDesktopAd
 * read a slot only when it is LOADED and turn its entries into AdAppInfo items whose icons Picasso
 * fills in asynchronously. The red-point methods keep a once-per-day marker in default shared
 * preferences.
 */
package com.cydarel.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public final class FbAdManager {
    private static FbAdManager instance;
    Context context;
    com.facebook.ads.NativeAdsManager drawerAdsManager;
    com.facebook.ads.NativeAdsManager desktopAdsManager;
    LoadState drawerState = LoadState.NONE;
    LoadState desktopState = LoadState.NONE;
    Timer drawerTimer;
    TimerTask drawerTask;
    Timer desktopTimer;
    /**
     * Message codes for the shared handler. AdReloadReceiver posts 1000 and 1001 as literals with
     * the same values.
     */
    private final int drawerLoadMessage = 1000;
    private final int desktopLoadMessage = 1001;
    private final int drawerReloadMessage = 1002;
    private final int desktopReloadMessage = 1003;
    TimerTask desktopTask;
    /**
     * Created before the receiver is registered, so a reload broadcast finds a non-null handler to
     * post its delayed message to.
     */
    LoadStateHandler handler;
    private BroadcastReceiver receiver;
    public static com.facebook.ads.NativeAdView.Type adSize = com.facebook.ads.NativeAdView.Type.HEIGHT_300;

    public static FbAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FbAdManager(context);
        }
        return instance;
    }

    private FbAdManager(Context context) {
        // The long-lived singleton keeps the application context rather than the caller's.
        this.context = context.getApplicationContext();
        handler = new LoadStateHandler(this);
        receiver = new AdReloadReceiver(this);
        // The same receiver is registered once per action. An exception here is ignored, so
        // getInstance still returns a manager, possibly without one or both registrations.
        try {
            this.context.registerReceiver(receiver, new IntentFilter("com.cydarel.launcher.RELOAD_FACEBOOKAD_DRAWER.ACTION"));
            this.context.registerReceiver(receiver, new IntentFilter("com.cydarel.launcher.RELOAD_FACEBOOKAD_DESKTOP.ACTION"));
        } catch (Exception e) {

        }
    }

    public static void reset() {
    }

    public static void saveUpdateTime(Context context, long ms) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The drawer and desktop listeners both write this key, so it holds the time of whichever
        // slot loaded last.
        sharedPref.edit().putLong("fb_ad_update_time", ms).commit();
    }

    public static final ArrayList getDrawerAds(Context context) {
        // Returns an empty list, never null, when the slot is not LOADED or has no ads.
        ArrayList ads = new ArrayList();
        FbAdManager adManager = FbAdManager.getInstance(context);
        com.facebook.ads.NativeAdsManager adData = null;
        // Together, these two checks reduce to drawerState == LOADED. LOADING leaves adData null.
        if (adManager.drawerState != LoadState.NONE && adManager.drawerState != LoadState.FAILED) {
            if (adManager.drawerState == LoadState.LOADED) {
                adData = adManager.drawerAdsManager;
            }
        }
        if (adData != null && adData.getUniqueNativeAdCount() > 0) {
            int i = 0;
            // Caps attempts, not results, at two. For example, if the first entry lacks a title or
            // image it is skipped, and the list holds at most one item.
            while (i < adData.getUniqueNativeAdCount() && i < 2) {
                com.facebook.ads.NativeAd nad = adData.nextNativeAd();
                if (nad != null && nad.getAdTitle() != null && nad.getAdIcon() != null) {
                    AdAppInfo adIcon = new AdAppInfo();
                    // into loads asynchronously, so the item is returned before its image arrives.
                    // The title and intent do not depend on the image.
                    Picasso.with(context).load(nad.getAdIcon().getUrl()).into(adIcon);
                    adIcon.title = nad.getAdTitle();
                    adIcon.intent = new Intent();
                    // A weak reference, so the item does not keep the ad entry alive.
                    adIcon.nativeAdRef = new WeakReference<com.facebook.ads.NativeAd>(nad);
                    ads.add(adIcon);
                }
                i++;
            }
        }
        return ads;
    }

    /**
     * Returns null unless the desktop slot is LOADED with a count above zero, and builds at most
     * one item.
     */
    public static final AdAppInfo getDesktopAd(Context context) {
        AdAppInfo adIcon = null;
        FbAdManager adManager = FbAdManager.getInstance(context);
        com.facebook.ads.NativeAdsManager adData = null;
        // Same reduction as in getDrawerAds: only LOADED sets adData.
        if (adManager.desktopState != LoadState.NONE && adManager.desktopState != LoadState.FAILED) {
            if (adManager.desktopState == LoadState.LOADED) {
                adData = adManager.desktopAdsManager;
            }
        }
        if (adData != null && adData.getUniqueNativeAdCount() > 0) {
            com.facebook.ads.NativeAd nad = adData.nextNativeAd();
            adIcon = new AdAppInfo();
            Picasso.with(context).load(nad.getAdIcon().getUrl()).into(adIcon);
            adIcon.title = nad.getAdTitle();
            adIcon.intent = new Intent();
            adIcon.nativeAdRef = new WeakReference<com.facebook.ads.NativeAd>(nad);
        }
        return adIcon;
    }

    public static boolean shouldShowRedPoint(Context context) {
        boolean show = false;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of -1 never equals a day of the year (1 to 366), so a point is shown until
        // the first mark.
        int day = sharedPref.getInt("fb_ad_red_point_time", -1);
        Calendar cal = Calendar.getInstance();
        // Example: marked on day 45 gives false for the rest of day 45, and true from day 46 until
        // marked again.
        show = cal.get(Calendar.DAY_OF_YEAR) != day;
        return show;
    }

    public static void markRedPointShown(Context context) {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_YEAR);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the day of the year is stored, which is exactly what shouldShowRedPoint compares.
        sharedPref.edit().putInt("fb_ad_red_point_time", day).commit();
    }
}
