package com.cydarel.launcher.theme.store;

import android.os.AsyncTask;

import com.cydarel.launcher.theme.store.config.LockerThemeConfigService;
import com.cydarel.launcher.theme.store.model.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class OnlineThemeLoadTask extends AsyncTask {
	final LockerOnlineView view;
	@Override
	protected final Object doInBackground(Object... aobj) {
		return loadThemes((Integer[])aobj);
	}

	/**
	 * The result drives the view: 0 does nothing, 1 shows the theme list, and any other value
	 * shows the offline state.
	 */
	protected final void onPostExecute(Object obj) {
		
		Integer int1 = (Integer)obj;
		super.onPostExecute(int1);
        // Set on every completion, including failure.
        LockerOnlineView.loaded = true;
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
		if (int1.intValue() == 0) {
			return;
		} else {
			if (int1.intValue() == 1) {
				view.showThemeList();
				return;
			} else {
				view.showOfflineState();
				return;
			}
		}
	}

	private OnlineThemeLoadTask(LockerOnlineView lockeronlineview) {
		view = lockeronlineview;
	}

	OnlineThemeLoadTask(LockerOnlineView lockeronlineview, byte byte0) {
		this(lockeronlineview);
	}

	/**
	 * Returns 0 when no config could be read and 2 when it does not parse. Otherwise it returns
	 * the caller's first parameter unchanged, and a cancelled task skips the work but still
	 * returns it.
	 */
	private Integer loadThemes(Integer... ainteger) {
		if (!view.loadTask.isCancelled()) {
			String s;
			try {
				// Tries the live config first, and falls back to the cached copy on any exception.
				s = LockerThemeConfigService.readLockerConfig();
			} catch (Exception e) {
				s = view.readCachedConfig();
			}
			if (s == null)
				return Integer.valueOf(0);
			ArrayList arraylist = new ArrayList();
			HashMap hashmap = new HashMap();
			try {
				JSONArray jsonarray = (new JSONObject(s))
						.getJSONArray("themes");
				for (int i = 0; i < jsonarray.length(); i++) {
					org.json.JSONObject jsonobject = jsonarray.getJSONObject(i);
					ThemeItem themeitem = new ThemeItem();
					// optString yields an empty string for a missing key, so entries without these
					// fields are still kept.
					themeitem.packageName = jsonobject.optString("package_name");
					themeitem.name = jsonobject.optString("theme_name_en");
					themeitem.installed = LockerOnlineView.isInstalled(themeitem.packageName);
					themeitem.downloadUrl = LockerThemeConfigService
							.getDownloadUrl(themeitem.packageName);
					themeitem.preview = jsonobject
							.optString("theme_preview");
					themeitem.hotTag = jsonobject.optInt("new_hot_tag");
					arraylist.add(themeitem.packageName);
					// A duplicate package name keeps the last entry in the map but appears twice
					// in the list.
					hashmap.put(themeitem.packageName, themeitem);
				}

				// Only packages returned by filterPackages are added, in that order, each taking
				// the next running index.
				List list = LockerOnlineView.filterPackages(
						view.context, arraylist);
				if (list.size() > 0) {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext();) {
						String s1 = (String) iterator.next();
						ThemeItem themeitem1 = (ThemeItem) hashmap
								.get(s1);
						int j = view.nextIndex;
						view.nextIndex = j + 1;
						themeitem1.index = j;
						view.themes.add(themeitem1);
					}

				} else {
					// An empty filter result clears themes loaded earlier.
					view.themes.clear();
				}
			} catch (Exception e) {
				// A config that does not parse shows the offline state.
				e.printStackTrace();
				return Integer.valueOf(2);
			}
		}
		return ainteger[0];
	}
}
