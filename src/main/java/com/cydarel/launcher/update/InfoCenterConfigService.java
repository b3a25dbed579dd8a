/*
 * A background worker that handles the ACTION_GET_INFORMATION_CONFIG action, one intent at a time
 * on the IntentService worker thread. It downloads a JSON config from the server address given by
 * ChargingVersionService, stores the raw response in a file under the storage root's .info
 * directory, and saves the image the config names as a PNG. startConfigFetch queues that work with
 * the caller's known version. readConfigLine and the path getters let other code read what was
 * stored. hasNewInformation and clearNewInformation read and reset a preference flag that this
 * class never sets.
 */
package com.cydarel.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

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

import org.json.JSONObject;

public class InfoCenterConfigService extends IntentService {

	public InfoCenterConfigService() {
		super("InfoCenterConfigService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Null intents and other actions do nothing.
		if (intent != null && "com.cydarel.ACTION_GET_INFORMATION_CONFIG".equals(intent.getAction())) {
			String serverIp = ChargingVersionService.getServerIp(getApplicationContext());

			StringBuilder requestURL = new StringBuilder();
			requestURL.append("http://").append(serverIp)
					.append("/kklauncher/message_notify/message_config.txt");
			try {
				// Without the extra the local version is 0, so any remote version of 0 or more
				// gets stored.
				int informationVersion = intent.getIntExtra("extra_information_version", 0);
				String response = HttpClientUtils.doGet(requestURL.toString(), new Bundle());
				JSONObject jsonObject = new JSONObject(response);
				// A missing key makes getInt throw; the catch below then ends the work with
				// nothing written.
				int remoteVersion = jsonObject.getInt("message_version");
				// Only a newer local version stops here: local 5 with remote 5 still rewrites,
				// local 6 with remote 5 returns.
				if (informationVersion > remoteVersion) {
					return;
				}
				String path = getConfigFilePath();
				File file = new File(path);
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				BufferedWriter writer = null;
				try {
					// FileWriter truncates, so each fetch replaces the whole file.
					writer = new BufferedWriter(new FileWriter(file));
					// readConfigLine reads back only up to the first line break of this response.
					writer.write(response);
					writer.flush();

				} finally {
					writer.close();
				}
				// optString gives "" when content_image is absent, and then no image is fetched.
				String imageUrl = jsonObject.optString("content_image");

				if (!imageUrl.equals("")) {
					downloadImage(imageUrl);
				}

			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens the URL, decodes the body as a bitmap and writes it as a PNG; quality 100 has no
	 * effect on lossless PNG.
	 */
	private static Bitmap downloadImage(String url) {
		HttpURLConnection con = null;
		OutputStream os = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			String path = getIconImagePath();
			File file = new File(path);
			// Fetched with each config, which may name another image; the file is written only
			// once an image was decoded, so a failed fetch leaves the earlier image as it was.
			file.getParentFile().mkdirs();
			if (!url.equals("")) {
				con = (HttpURLConnection) (new URL(url)).openConnection();
				con.setDoInput(true);
				con.connect();
				is = con.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {
					os = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			// Errors are only printed, so the returned bitmap may be null or decoded even when the
			// write failed.
			e.printStackTrace();
		} finally {
			if (con != null) {
				con.disconnect();
			}

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (Exception e2) {
				}
			}
		}

		return bitmap;
	}

	/**
	 * Throws when no config file exists yet and returns null for an empty file.
	 */
	public static String readConfigLine() throws IOException {
		String path = getConfigFilePath();
		File file = new File(path);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			return reader.readLine();
		} finally {
			// null when the file could not be opened, e.g. before any config was written
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * Yields root + "/.info/icon/contain_image", where downloadImage writes.
	 */
	public static String getIconImagePath() {
		String path = getInfoDirectory();
		path += "icon/contain_image";
		return path;
	}

	/**
	 * Yields root + "/.info/information_center_config", where onHandleIntent writes.
	 */
	public static String getConfigFilePath() {
		String path = getInfoDirectory();
		path += "information_center_config";
		return path;
	}

	private static String getInfoDirectory() {
		String directory = StoragePaths.getRootPath();
		directory += "/.info/";
		return directory;
	}

	/**
	 * The service compares this version with the remote one to decide whether to store the config.
	 */
	public static void startConfigFetch(Context context, int informationVersion) {
		Intent serviceIntent = new Intent(context, InfoCenterConfigService.class);
		serviceIntent.setAction("com.cydarel.ACTION_GET_INFORMATION_CONFIG");
		serviceIntent.putExtra("extra_information_version", informationVersion);
		context.startService(serviceIntent);
	}

	public static boolean hasNewInformation(Context context) {
		SharedPreferences pref = PreferenceHolder.from(context).getPreferences();
		// Defaults to false when the flag was never written.
		return pref.getBoolean("pref_information_center_new", false);
	}

	public static void clearNewInformation(Context context) {
		SharedPreferences pref = PreferenceHolder.from(context).getPreferences();
		// commit writes synchronously, so a read right after sees false.
		pref.edit().putBoolean("pref_information_center_new", false).commit();
	}
}
