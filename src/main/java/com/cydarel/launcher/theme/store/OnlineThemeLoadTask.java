/*
 * Loads the online locker theme list for a LockerOnlineView in the background, then switches the
 * view to the list or to the offline state. loadThemes reads the config from
 * LockerThemeConfigService, falling back to the view's cached copy. It parses the "themes" array
 * into ThemeItem objects and appends those whose packages pass filterPackages to view.themes.
 * onPostExecute dismisses the progress dialog and acts on the result code.
 */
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
	protected final Object doInBackground(Object... params) {
		return loadThemes((Integer[])params);
	}

	protected final void onPostExecute(Object result) {
		
		Integer code = (Integer)result;
		super.onPostExecute(code);
        // loaded is static and is set even when the load failed.
        LockerOnlineView.loaded = true;
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
		// 0 means no config was found and leaves the view as it is. Any value other than 0 or 1,
		// including the 2 from a parse failure, shows the offline state.
		if (code.intValue() == 0) {
			return;
		} else {
			if (code.intValue() == 1) {
				view.showThemeList();
				return;
			} else {
				view.showOfflineState();
				return;
			}
		}
	}

	private OnlineThemeLoadTask(LockerOnlineView view) {
		this.view = view;
	}

	OnlineThemeLoadTask(LockerOnlineView view, byte byte0) {
		this(view);
	}

	/**
	 * Returns 0 when no config could be read and 2 when it does not parse. Otherwise it returns
	 * the caller's first parameter unchanged, and a cancelled task skips the work but still
	 * returns it.
	 */
	private Integer loadThemes(Integer... params) {
		if (!view.loadTask.isCancelled()) {
			String config;
			try {
				// If the live read throws, the cached config is used instead. A null from either
				// source ends the load with 0.
				config = LockerThemeConfigService.readLockerConfig();
			} catch (Exception e) {
				config = view.readCachedConfig();
			}
			if (config == null)
				return Integer.valueOf(0);
			ArrayList packages = new ArrayList();
			// Maps each package name to its item, so the filtered package list can be turned back
			// into ThemeItem objects.
			HashMap themesByPackage = new HashMap();
			try {
				JSONArray themeArray = (new JSONObject(config))
						.getJSONArray("themes");
				for (int i = 0; i < themeArray.length(); i++) {
					org.json.JSONObject themeJson = themeArray.getJSONObject(i);
					ThemeItem item = new ThemeItem();
					// optString and optInt return defaults instead of throwing. Only a missing
					// "themes" array or an entry that is not an object reaches the catch.
					item.packageName = themeJson.optString("package_name");
					item.name = themeJson.optString("theme_name_en");
					item.installed = LockerOnlineView.isInstalled(item.packageName);
					item.downloadUrl = LockerThemeConfigService
							.getDownloadUrl(item.packageName);
					item.preview = themeJson
							.optString("theme_preview");
					item.hotTag = themeJson.optInt("new_hot_tag");
					packages.add(item.packageName);
					themesByPackage.put(item.packageName, item);
				}

				List notInstalled = LockerOnlineView.filterPackages(
						view.context, packages);
				if (notInstalled.size() > 0) {
					for (Iterator iterator = notInstalled.iterator(); iterator
							.hasNext();) {
						String packageName = (String) iterator.next();
						ThemeItem listedItem = (ThemeItem) themesByPackage
								.get(packageName);
						// Each appended item takes the view's next index and advances it. For
						// example, with nextIndex 3 and two packages, the items get 3 and 4, and
						// nextIndex ends at 5.
						int j = view.nextIndex;
						view.nextIndex = j + 1;
						listedItem.index = j;
						view.themes.add(listedItem);
					}

				} else {
					// When filtering leaves nothing, the list is emptied. Otherwise new items are
					// appended to what view.themes already holds.
					view.themes.clear();
				}
			} catch (Exception e) {
				// A config that does not parse shows the offline state.
				e.printStackTrace();
				return Integer.valueOf(2);
			}
		}
		return params[0];
	}
}
