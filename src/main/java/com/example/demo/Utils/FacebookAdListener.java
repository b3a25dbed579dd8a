package com.example.demo.Utils;

import com.cydarel.ad.LoadState;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.ai;

/**
 * Updates FacebookAdManager state from the ad callbacks.
 */
final class FacebookAdListener implements ai {
 final FacebookAdManager manager;

 FacebookAdListener(final FacebookAdManager manager) {
  this.manager = manager;
 }

 /**
  * Sets LOADED, broadcasts package + ".UPDATE_FACEBOOK_AD.ACTION" and stores the time the two-hour
  * check reads.
  */
 @Override
 public final void a() {
  manager.state = LoadState.LOADED;
  manager.context.sendBroadcast(new Intent(manager.context.getPackageName()
    + ".UPDATE_FACEBOOK_AD.ACTION"));
  FacebookAdManager.saveLoadTime(manager.context);
 }

 @Override
 public final void a(com.facebook.ads.g error) {
  Log.e("FacebookAdManager", "onAdError Charging " + error.a());
  // FAILED lets the next getAd start a new load.
  manager.state = LoadState.FAILED;
 }
}
