package com.example.demo.Utils;

import com.cydarel.ad.LoadState;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.ai;

/**
 * Updates FacebookGameAdManager state from the ad callbacks.
 */
final class FacebookGameAdListener implements ai {
	final FacebookGameAdManager manager;

	FacebookGameAdListener(final FacebookGameAdManager manager) {
		this.manager = manager;
	}

	/**
	 * Sets LOADED, broadcasts package + ".UPDATE_FACEBOOK_GAME_AD.ACTION" and records the game ad
	 * load time.
	 */
	@Override
	public final void a() {
		manager.state = LoadState.LOADED;
		manager.context
				.sendBroadcast(new Intent(manager.context.getPackageName()
						+ ".UPDATE_FACEBOOK_GAME_AD.ACTION"));
		FacebookGameAdManager.saveLoadTime(manager.context);
	}

	@Override
	public final void a(com.facebook.ads.g error) {
		Log.e(FacebookGameAdManager.TAG, "onAdError Game Charging " + error.a());
		// FAILED lets the next getAd start a fresh load.
		manager.state = LoadState.FAILED;
	}

}
