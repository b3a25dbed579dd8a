/*
 * Lazily creates one manager that loads a batch of native ads, and tracks progress in a state
 * field it shares with FacebookAdListener. Construction starts the first load, posts a five-minute
 * timeout message to AdHandler and registers ScreenReceiver for screen-on and connectivity-change
 * broadcasts. getAd hands back the loaded batch, and starts a new load when the time stored by
 * saveLoadTime is missing or stale.
 */
package com.example.demo.Utils;

import com.cydarel.ad.LoadState;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;

import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeAd;

/**
 * Process-wide singleton keeping one set of native ads, reloaded once the last success is over two
 * hours old.
 */
public final class FacebookAdManager {
 /**
  * Number of ads requested from each NativeAdsManager.
  */
 private static int adCount = 4;
 private static FacebookAdManager instance;
 Context context;
 LoadState state = LoadState.NONE;
 private AdHandler handler;
 /**
  * Message code that marks the delayed timeout posted by loadAd.
  */
 private final int timeoutWhat = 1001;
 private static String placementId;
 private static String placementName;
 private NativeAdsManager adsManager;
 private BroadcastReceiver screenReceiver;

 private FacebookAdManager(final Context context) {
  this.context = context.getApplicationContext();
  // Created before loadAd runs, so the first load also gets its timeout message.
  handler = new AdHandler(this);
  loadAd();
  screenReceiver = new ScreenReceiver(this);
  // A failed registration is swallowed, and construction still completes.
  try {
   this.context.registerReceiver(screenReceiver, new IntentFilter(
     "android.intent.action.SCREEN_ON"));
   this.context.registerReceiver(screenReceiver, new IntentFilter(
     "android.net.conn.CONNECTIVITY_CHANGE"));
  } catch (Exception e) {
  }
 }

 /** 必须先调用此函数设置placementId, placementName **/
 public static void setPlacement(final String placementId,
   final String placementName) {
  FacebookAdManager.placementId = placementId;
  FacebookAdManager.placementName = placementName;
 }

 public static FacebookAdManager getInstance(final Context context) {
  // Check-then-create with no locking; later calls ignore their context argument.
  if (null == instance)
   instance = new FacebookAdManager(context);
  return instance;
 }

 public final NativeAdsManager getAd() {
  if (state == LoadState.NONE || state == LoadState.FAILED)
   loadAd();
  else if (state == LoadState.LOADED) {
   // Taken before a possible reload replaces adsManager, so the caller still gets the batch that
   // is already loaded.
   final NativeAdsManager current = adsManager;
   final SharedPreferences pref = context.getSharedPreferences(
     "pick_demo_fb_pref", Context.MODE_MULTI_PROCESS);
   final long lastTime = pref.getLong(
     "pref_fb_ad_suc_time", -1);
   // Example: a success stored three hours ago is 10,800,000 ms old, which is above 7,200,000, so
   // a reload starts; a missing key reads -1 and also reloads.
   final boolean isNeedLoad = (lastTime < 0)
     || (System.currentTimeMillis() - lastTime > 2 * 60 * 60 * 1000);

   if (isNeedLoad) {
    // loadAd skips any call made while LOADED, so the state must be cleared first.
    state = LoadState.NONE;
    loadAd();
   }
   return current;
  } else if (state == LoadState.LOADING) {
  }
  // NONE and FAILED start a load, and LOADING waits for the listener; all three return null.
  return null;
 }

 private void loadAd() {
  if (state != LoadState.LOADED && state != LoadState.LOADING) {
   final FacebookAdListener adListener = new FacebookAdListener(this);
   adsManager = new NativeAdsManager(context, placementId, adCount);
   adsManager.setListener(adListener);
   state = LoadState.LOADING;
   adsManager.loadAds(NativeAd.MediaCacheFlag.ALL);
   if (null != handler) {
    final Message m = handler.obtainMessage();
    m.what = timeoutWhat;
    handler.sendMessageDelayed(m, 5 * 60 * 1000);
   }
  }
 }

 public static void saveLoadTime(final Context context) {
  final SharedPreferences pref = context.getSharedPreferences(
    "pick_demo_fb_pref", Context.MODE_MULTI_PROCESS);
  pref.edit()
    .putLong("pref_fb_ad_suc_time",
      System.currentTimeMillis()).commit();
 }
}
