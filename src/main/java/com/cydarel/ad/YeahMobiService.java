/*
 * Fetches an offer list from a fixed URL on its worker thread and keeps the offers whose countries
 * include this device's country. Those are stored as JSON in shared preferences, together with a
 * save time. After a save it broadcasts "com.ljh.YEAH_UPDATE_ACTION", and AppPicksReceiver then
 * reads the offers back through loadOffers as type 5 offers. shouldRefreshOffers says when the
 * stored list is missing or older than 30 minutes, and startYeahService starts a fetch.
 */
package com.cydarel.ad;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.example.demo.model.AdOffer;
import com.cydarel.launcher.util.HttpClientUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YeahMobiService extends IntentService {
	private static final String YEAH_SHARED_PREFERENCE_NAME = "yeah_shareperence_name";
	private static final String YEAH_JSON_KEY = "yeah_json_key";
	private static final String SAVE_TIME = "save_time";

	public YeahMobiService() {
		super("YeahMobiService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle params = new Bundle();

		// If the fetch fails, content stays empty and nothing is parsed or saved, so the stored
		// offers remain as they were.
		String content = "";
		try {
			content = HttpClientUtils
					.doGet("https://cdn.example/offer.txt", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(content)) {
			try {
				parseResponse(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The response is expected to be an array of objects, each mapping offer ids to offer objects
	 * with a "countries" array. Offers without that array are skipped.
	 */
	private void parseResponse(String content) throws JSONException {
		final JSONArray jsonArray = new JSONArray(content);
		final JSONArray targetJSONArray = new JSONArray();
		Context context = getApplicationContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				YEAH_SHARED_PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		// A "country" value in the same preferences takes priority over the SIM or locale lookup.
		String countryCode = sharedPreferences.getString("country", "");
		if (TextUtils.isEmpty(countryCode)) {
			countryCode = getCountryCode(context);
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.optJSONObject(i);
			Iterator<String> keys = jo.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONObject offerJson = jo.optJSONObject(key);
				JSONArray countriesArray = offerJson.optJSONArray("countries");
				if (countriesArray != null) {
					String countriesStr = countriesArray.toString();
					String msg = "广告信息 " + key + " " + countriesStr;
					// The match is a substring test on the array's JSON text; for example,
					// ["US","GB"] matches the code "US".
					if (countriesStr.contains(countryCode)) {
						try {
							JSONObject targetJson = new JSONObject();
							targetJson.put("appname", offerJson.optString("appname"));
							targetJson.put("pkgname", offerJson.optString("pkgname"));
							targetJson.put("app_description",
									offerJson.optString("app_description"));
							targetJson.put("icon", offerJson.optString("icon"));
							targetJson.put("tracklink", offerJson.optString("tracklink"));
							targetJson.put("offer_platform",
									offerJson.optString("adplatformname"));
							targetJson.put("option1", offerJson.optString("option1"));
							targetJson.put("option2", offerJson.optString("option2"));
							// loadOffers reads back only appname, pkgname, tracklink,
							// app_description and icon.
							targetJson.put("offer id", key);
							targetJSONArray.put(targetJson);
						} catch (JSONException e) {
						}
					}
				}
			}
		}
		// With no matching offers, nothing is saved and no broadcast goes out, so the older stored
		// list stays.
		if (targetJSONArray.length() > 0) {
			String offersStr = targetJSONArray.toString();
			saveOffers(getApplicationContext(), offersStr);
			Intent broadcastIntent = new Intent("com.ljh.YEAH_UPDATE_ACTION");
			sendBroadcast(broadcastIntent);
		}
	}

	private void saveOffers(Context ctx, String offers) {
		SharedPreferences sp = ctx.getSharedPreferences(YEAH_SHARED_PREFERENCE_NAME,
				Context.MODE_MULTI_PROCESS);
		// commit writes before it returns, so the broadcast that follows finds the new list in
		// storage.
		sp.edit().putString(YEAH_JSON_KEY, offers).putLong(SAVE_TIME, System.currentTimeMillis())
				.commit();
	}

	/**
	 * With nothing stored, the default "" makes the JSONArray constructor throw JSONException,
	 * which AppPicksReceiver catches. Every row is given type 5, which AppPickClickListener opens
	 * with openUrl.
	 */
	public static ArrayList loadOffers(Context ctx)
			throws JSONException {
		SharedPreferences sp = ctx.getSharedPreferences(YEAH_SHARED_PREFERENCE_NAME,
				Context.MODE_MULTI_PROCESS);
		String offers = sp.getString(YEAH_JSON_KEY, "");
		JSONArray jsonArray = new JSONArray(offers);
		ArrayList result = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject offerJson = (JSONObject) jsonArray.get(i);
			AdOffer row = new AdOffer();
			row.type = 5;
			row.appName = offerJson.optString("appname");
			row.pkgName = offerJson.optString("pkgname");
			row.trackLink = offerJson.optString("tracklink");
			row.description = offerJson.optString("app_description");
			row.icon = offerJson.optString("icon");
			result.add(row);
		}

		return result;
	}

	/**
	 * Tries the SIM country first, then the locale's country, for example "US".
	 */
	private static String getCountryCode(Context context) {
		Locale locale = Locale.getDefault();
		String code = null;
		try {
			code = ((TelephonyManager) context.getSystemService("phone")).getSimCountryIso()
					.toUpperCase();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (TextUtils.isEmpty(code)) {
			code = locale.getCountry().toUpperCase();
		}
		if (code == null) {
			code = "error";
		}
		return code;
	}

	public static boolean shouldRefreshOffers(Context context) {
		SharedPreferences sp = context.getSharedPreferences(YEAH_SHARED_PREFERENCE_NAME,
				Context.MODE_MULTI_PROCESS);
		long currentTime = System.currentTimeMillis();
		long saveTime = sp.getLong(SAVE_TIME, -1);
		// For example, a list saved 31 minutes ago gives 1,860,000 ms, which is more than
		// 1,800,000, so it returns true. With no save time, the default of -1 also makes this
		// true.
		boolean isUpdateTimeOut = currentTime - saveTime > 30 * 60 * 1000;
		boolean isContains = sp.contains(YEAH_JSON_KEY);

		return isUpdateTimeOut || !isContains;
	}

	public static void startYeahService(Context context) {
		Intent intent = new Intent(context, YeahMobiService.class);
		// IntentService runs onHandleIntent on its own worker thread, so the network fetch stays
		// off the main thread.
		context.startService(intent);
	}
}
