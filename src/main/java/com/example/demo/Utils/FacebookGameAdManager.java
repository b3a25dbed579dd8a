/*
 * Lazily creates one manager that loads a batch of game native ads, in a state field that
 * FacebookGameAdListener updates. Construction starts the first load, posts a five-minute timeout
 * to GameAdHandler and registers GameScreenReceiver for screen-on and connectivity-change
 * broadcasts. getAd returns the loaded batch, and reloads once the stored success time is missing
 * or older than two hours. The success time shares a preferences file with FacebookAdManager but
 * uses its own key, so the two expire independently.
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

public class FacebookGameAdManager {
	public static final String TAG = FacebookGameAdManager.class.getName();
	private static int adCount = 4;
	private static FacebookGameAdManager instance;
	Context context;
	/**
	 * Written both here and by the listener.
	 */
	LoadState state = LoadState.NONE;
	private GameAdHandler handler;
	private final int timeoutWhat = 1001;
	private static String placementId;

	private NativeAdsManager adsManager;
	private BroadcastReceiver screenReceiver;

	private FacebookGameAdManager(final Context context) {
		this.context = context.getApplicationContext();
		// Must exist before loadAd, so the first load's timeout gets posted.
		handler = new GameAdHandler(this);
		loadAd();
		screenReceiver = new GameScreenReceiver(this);
		try {
			this.context.registerReceiver(screenReceiver, new IntentFilter(
					"android.intent.action.SCREEN_ON"));
			this.context.registerReceiver(screenReceiver, new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE"));
		} catch (Exception e) {
		}
	}

	/** 必须先调用此函数设置placementId **/
	public static void setPlacement(final String placementId) {
		FacebookGameAdManager.placementId = placementId;
	}

	public static FacebookGameAdManager getInstance(final Context context) {
		// Check-then-create with no locking; a later call's context is ignored.
		if (null == instance)
			instance = new FacebookGameAdManager(context);
		return instance;
	}

	public final NativeAdsManager getAd() {
		if (state == LoadState.NONE || state == LoadState.FAILED) {
			loadAd();
		} else if (LoadState.LOADED == state) {
			// Captured before a reload swaps adsManager, so the batch that is already loaded is
			// returned.
			final NativeAdsManager current = adsManager;
			final SharedPreferences pref = context.getSharedPreferences(
					"pick_demo_fb_pref",
					Context.MODE_MULTI_PROCESS);
			final long lastTime = pref.getLong(
					"pref_fb_ad_game_suc_time", -1);
			// A missing key yields -1 and forces a reload; otherwise any success older than
			// 7,200,000 ms does.
			final boolean isNeedLoad = (lastTime < 0)
					|| (System.currentTimeMillis() - lastTime > 2 * 60 * 60 * 1000);// 默认两个小时
			if (isNeedLoad) {
				// Cleared because loadAd ignores calls while LOADED.
				state = LoadState.NONE;
				loadAd();
			}
			return current;
		} else if (LoadState.LOADING == state) {
			return null;
		}
		return null;
	}

	private void loadAd() {
		// This guard keeps a second request from starting while one is in flight.
		if (state != LoadState.LOADED && state != LoadState.LOADING) {
			final FacebookGameAdListener adListener = new FacebookGameAdListener(
					this);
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
				.putLong("pref_fb_ad_game_suc_time",
						System.currentTimeMillis()).commit();
	}
}
