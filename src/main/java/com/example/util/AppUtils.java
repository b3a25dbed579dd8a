/*
 * Static helpers for a persistent numeric user id kept in a hidden file under FileUtils' base
 * directory, for converting MessageItem lists to and from JSON arrays, and for checking network
 * connectivity. The id is generated once as 20 random digits, written to the file, and read back
 * on later calls.
 */
package com.example.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.model.MessageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppUtils {
	/**
	 * 获取uid，不存在时生成并缓存到文件
	 */
	public static String getOrCreateUid() {
		String uid = "";
		// The file's existence alone decides between generating and reading.
		File f = new File(FileUtils.getBaseDir(), ".uid.txt");
		if (!f.exists()) {
			FileUtils.createFile(FileUtils.getBaseDir(), ".uid.txt");// 先创建一个空的文件
			uid = generateUid(20);
			if (uid != null && !uid.equals("")) {
				FileUtils.writeFile(uid, FileUtils.getBaseDir(), ".uid.txt");// 写入uuid
			}
		} else {
			uid = FileUtils.readFile(FileUtils.getBaseDir(), ".uid.txt");// 读取缓存的uuid
		}
		return uid;
	}

	/**
	 * 生成指定位数的随机数字串
	 */
	private static String generateUid(int length) {
		List<String> exist = new ArrayList<String>();
		String uid = "";
		StringBuffer digits = new StringBuffer("");
		for (int i = 0; i < length; i++) {
			// Math.random() * 10 lies in [0, 10), so the cast gives one digit from 0 to 9; leading
			// zeros are possible, which is why the id stays a string.
			digits.append(((int) (Math.random() * 10)));
		}
		uid = digits.toString();
		if (!exist.contains(uid)) {
			exist.add(uid);
		} else {
			generateUid(length);
			uid = "";
		}
		return uid;
	}

	/**
	 * 将List<MessageItem>转换为JSONArray格式
	 */
	public static JSONArray toJsonArray(List<MessageItem> items) {
		JSONArray jArray = new JSONArray();
		JSONObject jobj = null;
		// An item whose put fails is skipped, and the loop goes on with the next one.
		for (int i = 0; i < items.size(); i++) {
			jobj = new JSONObject();
			try {
				jobj.put("content", items.get(i).content);
				jobj.put("time", items.get(i).time);
				jobj.put("source", items.get(i).source);
				jobj.put("read", items.get(i).read);
				jArray.put(jobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jArray;
	}

	/**
	 * 解析JSON
	 */
	public static List<MessageItem> parseMessages(String json) {
		List<MessageItem> messages = new ArrayList<MessageItem>();
		MessageItem mItem = null;
		JSONArray jArray;
		try {
			// Any malformed entry or missing key ends the loop; entries parsed before it are still
			// returned.
			jArray = new JSONArray(json);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jobj = jArray.getJSONObject(i);
				mItem = new MessageItem();
				mItem.content = jobj.getString("content");
				// source is read as text and then parsed; a non-numeric value throws
				// NumberFormatException, which the JSONException handler does not catch.
				mItem.source = Integer.valueOf(jobj.getString("source"));
				mItem.time = jobj.getString("time");
				mItem.read = jobj.getBoolean("read");
				messages.add(mItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 解析JSON 时间使用系统当前时间
	 */
	public static List<MessageItem> parseMessagesWithNewTime(String json) {
		// Every item is stamped with the current time in this pattern instead of any time in the
		// JSON, and read is forced to false.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<MessageItem> messages = new ArrayList<MessageItem>();
		MessageItem mItem = null;
		JSONArray jArray;
		try {
			jArray = new JSONArray(json);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jobj = jArray.getJSONObject(i);
				mItem = new MessageItem();
				mItem.content = jobj.getString("content");
				mItem.source = Integer.valueOf(jobj.getString("source"));
				// Each item is formatted separately, so two items can differ by a second if the
				// loop crosses one.
				mItem.time = format.format(new Date());
				mItem.read = false;
				messages.add(mItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean ret = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or an empty network list counts as not connected.
		if (mConnectivityManager == null) {
			return false;
		}
		NetworkInfo[] mNetworkInfos;
		mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
		if (mNetworkInfos == null || mNetworkInfos.length <= 0) {
			return false;
		}
		for (int i = 0; i < mNetworkInfos.length; i++) {
			// The first network in CONNECTED state ends the search with true.
			if (mNetworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
				ret = true;
				break;
			}
		}
		return ret;
	}
}
