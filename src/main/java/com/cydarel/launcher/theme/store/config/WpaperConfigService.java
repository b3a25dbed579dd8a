/*
 * Keeps the wallpaper config from the server up to date and caches a thumbnail for each wallpaper
 * in it. requestConfigUpdate starts the service with the last stored wallpaper version from
 * default preferences. onHandleIntent fetches the config over HTTP. If the version
 * ThemeStoreHelper reads from it is higher, the service saves the config through ThemeStoreHelper,
 * downloads every listed thumbnail and only then records the new version.
 */
package com.cydarel.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.Toast;

import com.lib.ch.ChargingVersionService;
import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.download.ThemeStoreHelper;
import com.cydarel.launcher.util.HttpClientUtils;
import com.cydarel.launcher.util.CloseUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WpaperConfigService extends IntentService {
	public static final String REQUEST_WPAPER_CONFIG_ACTION = "com.cydarel.ACTION_GET_THEME_CONFIG";
	public static final String EXTRA_WPAPER_VERSION = "extra_wallpaper_version";

	public WpaperConfigService() {
		super("WpaperConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && REQUEST_WPAPER_CONFIG_ACTION.equals(intent.getAction())) {
			String serverIP = ChargingVersionService.getServerIp(getApplicationContext());
			StringBuilder url = new StringBuilder();
			url.append("http://").append(serverIP).append("/kkplay/wallpaper/wallpaper_config.txt");
			try {
				int oldVersion = intent.getIntExtra(EXTRA_WPAPER_VERSION, 0);
				String wpConfig = HttpClientUtils.doGet(new String(url), new Bundle());
				// A null or empty reply ends the run with nothing stored.
				if (wpConfig == null || wpConfig.length() == 0)
					return;
				int newVersion = ThemeStoreHelper.getConfigVersion(wpConfig);
				if (oldVersion < newVersion) {
					ThemeStoreHelper.saveWallpaperConfig(this, wpConfig);
					JSONObject root = new JSONObject(wpConfig);
					JSONArray wps = root.getJSONArray("wallpaper");
					for (int i = 0; i < wps.length(); i++) {
						JSONObject jsObj = (JSONObject) wps.get(i);
						// An entry without wallpaperthumburi makes getString throw, which ends the
						// loop before the version is stored.
						String wthumb = jsObj.getString("wallpaperthumburi");
						Uri wpthumburi = Uri.parse(wthumb);
						loadWallpaperThumb(this, wpthumburi);
					}
					// Stored last, so a config that failed to save or parse is fetched again.
					android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
							.putInt(EXTRA_WPAPER_VERSION, newVersion).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap loadWallpaperThumb(Context context, Uri uri) {
		Bitmap bitmap = null;
		String path = uri.getPath();
		// Only http URIs are fetched; any other scheme, https included, returns null with no
		// download.
		if (uri.getScheme().equals("http")) {
			int dotIndex = path.lastIndexOf(".");
			// The file name is the last path segment without its extension: "/wp/thumbs/sea01.jpg"
			// gives "sea01", saved as "sea01.png".
			String wpThumbName = path.substring(path.lastIndexOf("/") + 1, dotIndex);
			InputStream is = null;
			HttpURLConnection urlConn = null;
			try {
				Pair<InputStream, HttpURLConnection> pair = ThemeStoreHelper.openStream(context, uri);
				is = pair.first;
				urlConn = pair.second;
				bitmap = BitmapFactory.decodeStream(is);
				ThemeStoreHelper.saveBitmap(bitmap, wpThumbName + ".png");
			} catch (Exception | OutOfMemoryError e) {
				// Decode errors, save errors and out-of-memory all show the same short toast; the
				// method then returns null unless decoding had already succeeded.
				Toast.makeText(context, R.string.locker_theme_thumb_outofmemory, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} finally {
				CloseUtils.closeQuietly(is);
				if (urlConn != null)
					urlConn.disconnect();
			}
		}
		return bitmap;
	}

	public static void requestConfigUpdate(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int version = prefs.getInt(WpaperConfigService.EXTRA_WPAPER_VERSION, 0);
		Intent serviceIntent = new Intent(context, WpaperConfigService.class);
		serviceIntent.setAction(WpaperConfigService.REQUEST_WPAPER_CONFIG_ACTION);
		serviceIntent.putExtra(WpaperConfigService.EXTRA_WPAPER_VERSION, version);
		context.startService(serviceIntent);
	}
}
