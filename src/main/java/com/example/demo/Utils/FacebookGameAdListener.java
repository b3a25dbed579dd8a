/*
 * Reports native-ad load results to FacebookGameAdManager through its shared state. Success marks
 * it loaded, sends a package-prefixed game-ad update broadcast and stores the success time that
 * its getAd compares with two hours; failure logs under the manager's tag and marks it failed.
 */
package com.example.demo.Utils;

import com.cydarel.ad.LoadState;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.NativeAdsManager;

final class FacebookGameAdListener implements NativeAdsManager.Listener {
	final FacebookGameAdManager manager;

	FacebookGameAdListener(final FacebookGameAdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onAdsLoaded() {
		manager.state = LoadState.LOADED;
		manager.context
				.sendBroadcast(new Intent(manager.context.getPackageName()
						+ ".UPDATE_FACEBOOK_GAME_AD.ACTION"));
		FacebookGameAdManager.saveLoadTime(manager.context);
	}

	@Override
	public final void onAdError(com.facebook.ads.AdError error) {
		Log.e(FacebookGameAdManager.TAG, "onAdError Game Charging " + error.getErrorMessage());
		manager.state = LoadState.FAILED;
	}

}
