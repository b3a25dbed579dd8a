/*
 * Keeps local copies of two theme lists for the theme store and caches a preview icon for each
 * theme. requestConfigUpdate starts the service with the last stored version from default
 * preferences. onHandleIntent fetches the main config from the server, then a second config from a
 * fixed CDN address. For each config whose version is higher than the stored one, or whose local
 * file is missing, it saves the version, sets the shared "theme new" flag, writes the JSON to that
 * config's file and downloads the icons. Both configs share one version key and one icon folder
 * keyed by package name; readers use readThemeConfig, readNewThemeConfig, getIconPath and
 * isThemeNew.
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

public class ThemeConfigService extends IntentService {
	private static final String KEY_THEME_NEW = "THEME_NEW";
	private static final String PREF_NAME = "store_pref_file";
	public static final String REQUEST_THEME_CONFIG_ACTION = "com.cydarel.ACTION_GET_THEME_CONFIG";
	public static final String EXTRA_THEME_VERSION = "extra_theme_version";
	private static final String ICON_FOLDERNAME = "icon/";
	private static final String THEME_DIR = "/.theme/";

	private static final String THEME_CONFIG_FILENAME = "theme_config";
	private static final String THEME_CONFIG_FILENAME_NEW = "theme_config_new";

	public ThemeConfigService() {
		super("ThemeConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && REQUEST_THEME_CONFIG_ACTION.equals(intent.getAction())) {
			String serverIP = ChargingVersionService.getServerIp(getApplicationContext());
			try {

				StringBuilder url = new StringBuilder();
				url.append("https://").append(serverIP).append("/kklauncher/theme/theme_config.txt");

				// Both configs below are compared against this one stored version, passed in by
				// requestConfigUpdate, or 0 when the extra is absent.
				int oldVersion = intent.getIntExtra(EXTRA_THEME_VERSION, 0);
				String result = HttpClientUtils.doGet(new String(url), new Bundle());
				JSONObject root = new JSONObject(result);
				int newVersion = root.getInt("config_version");
				File f = new File(getConfigPath());
				boolean fileExist = true;
				// Creating the empty file and clearing fileExist forces the first download even if
				// the versions match.
				if (!f.exists()) {
					f.getParentFile().mkdirs();
					f.createNewFile();
					fileExist = false;
				}
				if (oldVersion < newVersion || !fileExist) {
					// setThemeNew also sends a broadcast, so listeners hear of the change before
					// the file is written and the icons are fetched.
					saveThemeVersion(this, newVersion);
					setThemeNew(this, true);
					writeTextFile(result, f);
					JSONArray themes = root.getJSONArray("themes");
					for (int i = 0; i < themes.length(); i++) {
						JSONObject themeinfo = themes.getJSONObject(i);
						String themepackagename = themeinfo.optString("package_name");
						String themeiconuri = themeinfo.optString("theme_preview");
						downloadIcon(themeiconuri, themepackagename);
					}
				}

				// Second config from the CDN; its version is taken from the first config
				String url_newcc = "https://themes.cdn.example/cc_theme/theme_config.txt";
				// This second fetch runs only if everything above finished without throwing, since
				// any exception jumps to the shared catch at the end.
				String result_new = HttpClientUtils.doGet(url_newcc, new Bundle());
				JSONObject root_new = new JSONObject(result_new);
				int newVersion_new = root.getInt("config_version");
				File f_new = new File(getNewConfigPath());
				boolean fileExist_new = true;
				if (!f_new.exists()) {
					f_new.getParentFile().mkdirs();
					f_new.createNewFile();
					fileExist_new = false;
				}
				if (oldVersion < newVersion_new || !fileExist_new) {
					// This writes the same preference key and flag as the main config block, and
					// the flag broadcast goes out a second time.
					saveThemeVersion(this, newVersion_new);
					setThemeNew(this, true);
					writeTextFile(result_new, f_new);
					JSONArray themes = root_new.getJSONArray("themes");
					for (int i = 0; i < themes.length(); i++) {
						JSONObject themeinfo = themes.getJSONObject(i);
						String themepackagename = themeinfo.optString("package_name");
						String themeiconuri = themeinfo.optString("theme_preview");
						// Icons from both lists share one folder, so a package listed in both is
						// downloaded only once.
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
			// Rejects a package name whose canonical path leaves the icon folder, such as one
			// containing "../"; an icon already on disk is kept and not fetched again.
			if (!isInIconDir(f))
				return null;
			if (f.exists())
				return null;
			f.getParentFile().mkdirs();
			URL myFileUrl = new URL(iconURI);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			iconBitmap = BitmapFactory.decodeStream(is);
			// The icon file is written only once an image came, so a failed download is tried again.
			if (iconBitmap != null) {
				os = new FileOutputStream(f);
				iconBitmap.compress(CompressFormat.PNG, 100, os);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
			try {
				os.close();
			} catch (Exception e) {
			}
			// Disconnecting in finally, after both streams are closed, releases the connection on
			// success and failure alike.
			if (conn != null)
				conn.disconnect();
		}
		return iconBitmap;
	}

	private static boolean isInIconDir(File f) throws IOException {
		// The trailing separator means base ".../.theme/icon/" matches files inside the folder but
		// not a sibling such as ".../.theme/icon2/x".
		String base = new File(getThemeDir() + ICON_FOLDERNAME).getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(base);
	}

	/**
	 * Replaces the whole file with the text, since FileWriter truncates it when opening.
	 */
	private static void writeTextFile(String result, File f) throws IOException {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(f));
			bw.write(result);
			bw.flush();
		} finally {
			bw.close();
		}
	}

	/**
	 * Returns the first line of the main config file; an empty file gives null and a missing one
	 * throws FileNotFoundException.
	 */
	public static String readThemeConfig() throws IOException {
		String configPath = getConfigPath();

		File configFile = new File(configPath);
		BufferedReader br = null;
		String line = null;
		try {
			br = new BufferedReader(new FileReader(configFile));
			line = br.readLine();
		} finally {
			if (br != null)
				br.close();
		}
		return line;
	}

	/**
	 * Same as readThemeConfig, but reads the file that holds the CDN config.
	 */
	public static String readNewThemeConfig() throws IOException {
		String configPath = getNewConfigPath();

		File configFile = new File(configPath);
		BufferedReader br = null;
		String line = null;
		try {
			br = new BufferedReader(new FileReader(configFile));
			line = br.readLine();
		} finally {
			if (br != null)
				br.close();
		}
		return line;
	}

	public static String getIconPath(String pkgName) {
		StringBuilder str = new StringBuilder();
		str.append(getThemeDir()).append(ICON_FOLDERNAME).append(pkgName);
		return str.toString();
	}

	private static String getConfigPath() {
		StringBuilder str = new StringBuilder();
		str.append(getThemeDir()).append(THEME_CONFIG_FILENAME);
		return str.toString();
	}
	private static String getNewConfigPath() {
		StringBuilder str = new StringBuilder();
		str.append(getThemeDir()).append(THEME_CONFIG_FILENAME_NEW);
		return str.toString();
	}

	private static String getThemeDir() {
		StringBuilder str = new StringBuilder();
		str.append(StoragePaths.getRootPath()).append(THEME_DIR);
		return str.toString();
	}

	public static void requestConfigUpdate(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int version = prefs.getInt(ThemeConfigService.EXTRA_THEME_VERSION, 0);
		Intent serviceIntent = new Intent(context, ThemeConfigService.class);
		serviceIntent.setAction(ThemeConfigService.REQUEST_THEME_CONFIG_ACTION);
		serviceIntent.putExtra(ThemeConfigService.EXTRA_THEME_VERSION, version);
		context.startService(serviceIntent);
	}

	private static void saveThemeVersion(Context context, int version) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ThemeConfigService.EXTRA_THEME_VERSION, version).commit();
	}
	/**
	 * Uses its own preference file with MODE_MULTI_PROCESS so that other processes calling
	 * isThemeNew see the value; the broadcast follows the commit so listeners read the stored
	 * value.
	 */
	public static void setThemeNew(Context context, boolean isNew) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).edit().putBoolean(KEY_THEME_NEW, isNew).commit();
		context.sendBroadcast(new Intent("com.cydarel.ACTION_LO_THEME_ICON_CHANGE"));
	}
	/**
	 * Returns false until setThemeNew has stored a value.
	 */
	public static boolean isThemeNew(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS).getBoolean(KEY_THEME_NEW, false);
	}
	
}
