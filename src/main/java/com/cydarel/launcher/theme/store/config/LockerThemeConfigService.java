/*
 * Keeps a local copy of the locker theme list from the server and caches one preview icon per
 * theme. A caller runs requestConfigUpdate, which reads the last stored config version from
 * default preferences and starts the service with it. onHandleIntent then fetches the JSON config
 * over HTTPS. When the server's config_version is higher, or no local file exists, it stores the
 * new version, writes the JSON to the config file and downloads each theme's preview. Other code
 * reads the saved config back with readLockerConfig and finds icons by package name through
 * getIconPath, all under the locker theme directory below the storage root.
 */
package com.cydarel.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lib.ch.ChargingVersionService;
import com.cydarel.launcher.util.HttpClientUtils;
import com.cydarel.launcher.util.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockerThemeConfigService extends IntentService {
	public static final String REQUEST_LOCKER_THEME_CONFIG_ACTION = "com.cydarel.locker.ACTION_GET_THEME_CONFIG";
	public static final String EXTRA_LOCKER_THEME_VERSION = "extra_locker_version";
	private static final String ICON_FOLDERNAME = "icon/";
	private static final String THEME_DIR = "/.theme/locker/";

	private static final String THEME_CONFIG_FILENAME = "theme_config";

	public LockerThemeConfigService() {
		super("ThemeConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && REQUEST_LOCKER_THEME_CONFIG_ACTION.equals(intent.getAction())) {
			String serverIP = ChargingVersionService.getServerIp(getApplicationContext());
			StringBuilder url = new StringBuilder();
			url.append("https://").append(serverIP).append("/kklocker/theme/theme_config.txt");
			// Any failure in the fetch, parse or write ends the run silently, and nothing is
			// retried until the next request starts the service again.
			try {
				boolean fileExist = true;
				// The version arrives with the intent, as requestConfigUpdate put it there; with
				// no extra it is 0, so any positive server version counts as newer.
				int oldVersion = intent.getIntExtra(EXTRA_LOCKER_THEME_VERSION, 0);
				String result = HttpClientUtils.doGet(new String(url), new Bundle());
				JSONObject root = new JSONObject(result);
				int newVersion = root.getInt("config_version");
				File f = new File(getConfigPath());
				// A missing config file is created empty and flagged here, which forces the write
				// below even when the versions match; once the file exists, only a higher server
				// version rewrites it.
				if (!f.exists()) {
					f.getParentFile().mkdirs();
					f.createNewFile();
					fileExist = false;
				}
				if (oldVersion < newVersion || !fileExist) {
					android.preference.PreferenceManager.getDefaultSharedPreferences(this).edit()
							.putInt(EXTRA_LOCKER_THEME_VERSION, newVersion).commit();
					BufferedWriter bw = null;
					try {
						bw = new BufferedWriter(new FileWriter(f));
						bw.write(result);
						bw.flush();
					} finally {
						bw.close();
					}
					JSONArray themes = root.getJSONArray("themes");
					for (int i = 0; i < themes.length(); i++) {
						JSONObject themeinfo = themes.getJSONObject(i);
						String themepackagename = themeinfo.optString("package_name");
						String themeiconuri = themeinfo.optString("theme_preview");
						// Each icon is cached under its package name; downloadIcon skips any
						// already on disk, so repeated runs fetch only new themes, and its
						// returned bitmap is not used here.
						downloadIcon(themeiconuri, themepackagename);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	private static Bitmap downloadIcon(String iconURI, String pkgName) {
		Bitmap iconBitmap = null;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		try {
			String path = getIconPath(pkgName);
			File f = new File(path);
			// The check compares canonical paths, so a package name such as "../x" that would
			// leave the icon folder is rejected before any download.
			if (!isInIconDir(f))
				return null;
			if (f.exists())
				return null;
			f.getParentFile().mkdirs();
			URL myFileUrl = new URL(iconURI);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			try {
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				iconBitmap = BitmapFactory.decodeStream(is);
				// The icon file is written only once an image came, so a failed download is tried again.
				if (iconBitmap != null) {
					os = new FileOutputStream(f);
					iconBitmap.compress(CompressFormat.PNG, 100, os);
				}
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// These empty catches also absorb the case where a stream was never opened and is
			// still null.
			try {
				is.close();
			} catch (Exception e) {
			}
			try {
				os.close();
			} catch (Exception e) {
			}
		}
		return iconBitmap;
	}

	private static boolean isInIconDir(File f) throws IOException {
		// The trailing separator limits the match to files inside the folder: with base
		// ".../icon/", a sibling such as ".../icon2/a" does not match.
		String base = new File(getLockerDir() + ICON_FOLDERNAME).getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	/**
	 * Returns only the first line of the saved config file; an empty file gives null and a missing
	 * one throws FileNotFoundException.
	 */
	public static String readLockerConfig() throws IOException {
		String lockerThemeConfig = getConfigPath();

		File lockerThemeConfigFile = new File(lockerThemeConfig);
		BufferedReader br = null;
		String line = null;
		try {
			br = new BufferedReader(new FileReader(lockerThemeConfigFile));
			line = br.readLine();
		} finally {
			if (br != null)
				br.close();
		}
		return line;
	}

	/** Where a locker theme is got: its page in the app store. */
	public static String getDownloadUrl(String pkgName) {
		return "market://details?id=" + pkgName;
	}

	public static String getIconPath(String pkgName) {
		StringBuilder str = new StringBuilder();
		str.append(getLockerDir()).append(ICON_FOLDERNAME).append(pkgName);
		return str.toString();
	}

	private static String getConfigPath() {
		StringBuilder str = new StringBuilder();
		str.append(getLockerDir()).append(THEME_CONFIG_FILENAME);
		return str.toString();
	}

	private static String getLockerDir() {
		StringBuilder str = new StringBuilder();
		str.append(StoragePaths.getRootPath()).append(THEME_DIR);
		return str.toString();
	}

	public static void requestConfigUpdate(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int version = prefs.getInt(LockerThemeConfigService.EXTRA_LOCKER_THEME_VERSION, 0);
		Intent serviceIntent = new Intent(context, LockerThemeConfigService.class);
		serviceIntent.setAction(LockerThemeConfigService.REQUEST_LOCKER_THEME_CONFIG_ACTION);
		serviceIntent.putExtra(LockerThemeConfigService.EXTRA_LOCKER_THEME_VERSION, version);
		context.startService(serviceIntent);
	}
}
