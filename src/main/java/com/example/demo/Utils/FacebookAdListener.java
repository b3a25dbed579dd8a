/*
 * Receives native-ad load results for FacebookAdManager and writes them into its package-shared
 * state. Success marks it loaded, broadcasts a package-prefixed update action and stores the
 * success time that getAd's two-hour check reads; failure logs the message and marks it failed.
 */
package com.example.demo.Utils;

import com.cydarel.ad.LoadState;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.NativeAdsManager;

final class FacebookAdListener implements NativeAdsManager.Listener {
 final FacebookAdManager manager;

 FacebookAdListener(final FacebookAdManager manager) {
  this.manager = manager;
 }

 @Override
 public final void onAdsLoaded() {
  manager.state = LoadState.LOADED;
  manager.context.sendBroadcast(new Intent(manager.context.getPackageName()
    + ".UPDATE_FACEBOOK_AD.ACTION"));
  FacebookAdManager.saveLoadTime(manager.context);
 }

 @Override
 public final void onAdError(com.facebook.ads.AdError error) {
  Log.e("FacebookAdManager", "onAdError Charging " + error.getErrorMessage());
  manager.state = LoadState.FAILED;
 }
}
