/*
 * Shows a list of app picks read from a JSON config, leaving out every pick whose package is
 * already installed. Picks are loaded at creation and reloaded by refreshPicks; top-tagged picks
 * are also gathered into topPicks for a separate row. A receiver is registered for two update
 * actions for the life of the activity, and a PicksTopItemThread runs only while the window is
 * attached and focused, its life tied to the attached flag.
 */
package com.cydarel.lowidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.demo.adUtils.AppPicksConfigService;
import com.cydarel.launcher.Launcher;
import com.cydarel.launcher.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity {
	
	protected LayoutInflater layoutInflater;
	
	PicksAdapter adapter;

	/**
	 * The list shown: every loaded pick except the top-tagged ones after the first.
	 */
	ArrayList allPicks;

	/**
	 * Every top-tagged pick in load order; the same list object is reused across refreshes.
	 */
	ArrayList topPicks;

	int topTagCount;
	
	private Thread refreshThread;
	
	int screenWidth;
	int screenHeight;
	/** The size of a page of the top picks row: the screen's width, a fifth of its height. */
	int itemWidth;
	int itemHeight;
	/** The top pick shown, counting on with each move of the row. */
	int topIndex;

	// set and used by the helper classes of this screen
	PicksFirstView firstView;
	
	int switchCreate = 100;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        LayoutInflater inflater = LayoutInflater.from(this); 
        
        layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        switchCreate = getIntent().getIntExtra("extra_switch_create", 100);
        
        View mainView = inflater.inflate(R.layout.dialog_list, null);  //找到外部布局的布局
        
        ListView listView = (ListView) mainView.findViewById(R.id.dialog_listview);   //对内部布局中的组件进行引用 
        
        // One receiver instance is registered under two filters; the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(updateReceiver, new IntentFilter(".ACTION_UPDATE_APP_PICKS"));
        registerReceiver(updateReceiver, new IntentFilter("com.cydarel.ACTION_UPDATE_PICKS_TOP_ITEM"));
        
        AppPicksConfigService.refreshConfig(this, false);
        
        refreshPicks();
        
        // the field keeps the count read before this visit, the preference gets the incremented one
        topTagCount = PreferenceManager.getDefaultSharedPreferences(this).getInt(
				"pref_picks_toptag_count", 0);
		int newCount = topTagCount + 1;
		
		PreferenceManager.getDefaultSharedPreferences(this).edit()
			.putInt("pref_picks_toptag_count", newCount).commit();
        
		// Read once during creation; the top picks row takes its size from them.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		itemWidth = screenWidth;
		itemHeight = screenHeight / 5;
		
		adapter = new PicksAdapter(this, this);
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no items.
        listView.setEmptyView(mainView.findViewById(R.id.dialog_empty));
        
        setContentView(mainView);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		com.stats.agent.AnalyticsAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.stats.agent.AnalyticsAgent.onPause(this);
	}
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Clearing the field after unregistering means the receiver is unregistered at most once.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		
		// Also stops the top-row thread in case no focus loss or detach came first.
		stopThread();
	}
	
	BroadcastReceiver updateReceiver = new PicksUpdateReceiver(this);
	
	/**
	 * Reloads the picks and rebuilds topPicks. loadPicks returns top items first, so for picks T1,
	 * T2, A the loop keeps T1 in allPicks and drops T2, giving allPicks T1, A and topPicks T1, T2.
	 */
	final void refreshPicks() {
		if (allPicks != null) {
			allPicks.clear();
			allPicks = null;
		}
		
		allPicks = loadPicks(this);
		
		if (allPicks == null)
			return;
		
		// Iterating over a copy lets items be removed from allPicks inside the loop without a
		// ConcurrentModificationException.
		ArrayList copyArray = new ArrayList();
		copyArray.addAll(allPicks);
		
		if (topPicks == null) {
			topPicks = new ArrayList();
		} else {
			topPicks.clear();
		}
		
		boolean first = true;
		
		// all top items are collected, only the first one stays in the full list
		for (Iterator itr = copyArray.iterator(); itr.hasNext();) {
			PicksItem item = (PicksItem) itr.next();
			if (item.topTag) {
				topPicks.add(item);
				if (first) {
					first = false;
				} else {
					allPicks.remove(item);
				}
			}
		}
	}
	
	/**
	 * Builds pick items from the config JSON, or from the bundled raw resource if reading the
	 * config throws. A parse error stops the loop but keeps the items built so far; a null string
	 * gives an empty list, never null.
	 */
	private static ArrayList loadPicks(Context context) {
		
		ArrayList items = new ArrayList();
		
		String jsonString;
		try {
			jsonString = AppPicksConfigService.getConfigJson();
		} catch (Exception e) {
			jsonString = PicksShowAllActivity.readRawPicks(context);
		}
		
		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				JSONArray jsonArray = json.getJSONArray("picks");
				
				int topCount = 0;
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					
					PicksItem item = new PicksItem();
					
					item.pkgName = jsonObj.optString("pkg_name");
					
					// Installed apps are skipped before any other field is read.
					if (AppUtils.isAppInstalled(context, item.pkgName)) {
						continue;
					}
					
					item.title = jsonObj.optString("title");
					item.summary = jsonObj.optString("summary");
					item.iconPath = AppPicksConfigService.getIconPath(item.pkgName);
					item.iconUrl = jsonObj.optString("icon");
					item.defaultIconUrl = jsonObj.optString("icon_default");
					item.marketUrl = jsonObj.optString("market_url");
					item.topTag = jsonObj.optInt("top_tag") == 1;
					item.iconChanged = jsonObj.optInt("is_icon_changed") == 1;
					
					// top items are kept ahead of the others, in their own order
					if (item.topTag) {
						// Inserting at topCount keeps top items in JSON order ahead of the rest:
						// entries A, T1, B, T2 become T1, T2, A, B.
						items.add(topCount, item);
						topCount++;
					} else {
						items.add(item);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		return items;
	}
	
	/**
	 * Reads the raw resource in one read sized by available() and returns the trimmed text,
	 * decoded with the platform default charset; returns null when nothing is read or an
	 * IOException occurs.
	 */
	private static String readRawPicks(Context context) {
		
		InputStream is = context.getResources().openRawResource(R.raw.app_picks);
		
		String text = null;
		
		try {
			byte[] buffer = new byte[is.available()];
			int readSize = is.read(buffer);
			if (readSize > 0) {
				text = new String(buffer, 0, readSize).trim();
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		
		return text;
	}
	
	@Override
	public void onAttachedToWindow() {
		startThread();
		
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		stopThread();
		
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		
		if (hasWindowFocus) {
			startThread();
		} else {
			stopThread();
		}
		
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	boolean attached;

	/**
	 * Starts at most one thread at a time; the attached flag stops a second start from attach and
	 * focus gain together.
	 */
	private void startThread() {
		if (!attached) {
			refreshThread = new PicksTopItemThread(this, (byte) 0);
			// The flag is set before the start, so the new thread's first check sees it.
			attached = true;
			refreshThread.start();
		}
	}

	/**
	 * Interrupts the thread if it is still running and clears the flag, so the next startThread
	 * creates a new thread; the old one is not joined.
	 */
	private void stopThread() {
		if (attached) {
			if (refreshThread != null && refreshThread.isAlive()) {
				refreshThread.interrupt();
			}
			attached = false;
		}
	}
	
	/**
	 * Tries a plain start first, then retries with FLAG_ACTIVITY_NEW_TASK after any exception.
	 * Returns true once either start succeeds; an ActivityNotFoundException from the retry gives
	 * false, and other exceptions from the retry propagate.
	 */
	private static boolean launchIntent(Context context, Intent intent) {
		boolean result = false;
		try {
			try {
				context.startActivity(intent);
				Launcher.overrideEnterTransition(context);
			} catch (Exception ex) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				Launcher.overrideEnterTransition(context);
			}
			result = true;
		} catch (ActivityNotFoundException e) {
		}
		
		return result;
	}
	
	/**
	 * Opens the pick's market URL with ACTION_VIEW in whatever activity handles it; when none is
	 * found, launchIntent swallows the failure.
	 */
	static void openPick(Context context, PicksItem item) {
		
		
		if (item.marketUrl.contains("play.google.com")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(item.marketUrl));
			intent.setPackage(null);
			launchIntent(context, intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.marketUrl));
			launchIntent(context, intent);
		}
		
	}
}
