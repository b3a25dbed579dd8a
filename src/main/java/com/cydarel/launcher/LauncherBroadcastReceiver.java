/*
 * Dispatches launcher broadcasts by action string to the Launcher it was built with, acting on its
 * views, its settings and LauncherModel's shared static maps. Most branches read a few extras and
 * call one launcher or model method. A few do real work here: building a folder from a component
 * list, pruning gesture-widget entries kept in preferences, placing a custom widget at a given
 * cell, and starting remote icon loads whose targets stay in iconLoads until BitmapLoadCallback
 * removes them. A null intent is ignored, and an action matching no branch does nothing.
 */
package com.cydarel.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.cydarel.ad.DeviceInfo;
import com.cydarel.launcher.locker.UnlockPatternActivity;
import com.cydarel.launcher.setting.LauncherSettings;
import com.cydarel.launcher.theme.store.config.ThemeConfigService;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.widget.PendingAddWidgetInfo;
import com.cydarel.nicewidget.weather.WeatherApi;
import com.cydarel.nicewidget.weather.WidgetWeatherActivity;
import com.cydarel.slidingmenu.BrightnessHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LauncherBroadcastReceiver extends BroadcastReceiver {
	final Launcher launcher;
	/** The offer icons being loaded: the image loader holds its targets weakly. */
	final List<BitmapLoadCallback> iconLoads = new ArrayList<BitmapLoadCallback>();

	LauncherBroadcastReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onReceive(Context context, final Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (TextUtils.equals(action, "com.cydarel.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
				// Null component names are skipped, and no folder is made when none remain.
				ArrayList<ComponentName> cns = intent.getParcelableArrayListExtra("intent_key_apps");
				String folderTitle = intent.getStringExtra("intent_key_title");
				ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
				Iterator<ComponentName> iterator = cns.iterator();
				while (iterator.hasNext()) {
					ComponentName componentName = iterator.next();
					if (componentName != null) {
						shortcuts.add(new ShortcutInfo(componentName, launcher.iconCache));
					}
				}
				int len = shortcuts.size();
				if (len > 0) {
					FolderInfo folderInfo = launcher.createAppsFolderInfo(folderTitle);
					int column;
					// The folder grid grows with its size: fewer than 5 items give 2 columns,
					// fewer than 10 give 3, and 10 or more give 4.
					if (len < 5) {
						column = 2;
					} else if (len < 10) {
						column = 3;
					} else {
						column = 4;
					}
					// Items fill row by row: with 7 items in 3 columns, item 4 goes to x 1, y 1
					// and item 6 to x 0, y 2. Each item is saved under the folder's id before it
					// is added to the folder.
					for (int i = 0; i < len; i++) {
						int xPos = i % column;
						int yPos = i / column;
						ShortcutInfo itemInfo = (ShortcutInfo) shortcuts.get(i);
						LauncherModel.addOrMoveItemInDatabase(launcher, itemInfo, folderInfo.id, 0L, xPos, yPos);
						folderInfo.add(itemInfo);
					}
					// The finished folder is registered in LauncherModel's shared folders map
					// under its id.
					LauncherModel.folders.put(folderInfo.id, folderInfo);
					// The extra chooses between rebuilding the A–Z bar and passing the folder's
					// components to updateApps with an empty second list.
					if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
						launcher.refreshQuickAZBar();
					} else {
						launcher.appsCustomizePagedView.updateApps(cns, new ArrayList<ComponentName>());
					}
				}
			} else if (action.equals("com.cydarel.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
				String pkgNames = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
				ChoseAppsActivity.start(launcher, AppUtils.stringToComponentNames(pkgNames), launcher.getString(R.string.touchassistant_favorite_apps), 51);
			} else if (action.equals("com.cydarel.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
				// If the progress extra is missing, -1 is passed on unchanged to the brightness
				// helper.
				int brightness = intent.getIntExtra("extra_change_brightness_progress", -1);
				BrightnessHelper.setBrightness(brightness, launcher);
			} else if (action.equals("com.cydarel.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
				int brightness = intent.getIntExtra("extra_change_brightness_progress", -1);
				BrightnessHelper.updateBrightness(brightness, launcher);
			} else if (action.equals("com.cydarel.ACTION_HIDE_APPS_CHANGE")) {
				ArrayList<Integer> ids = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
				// The two extras are parallel lists: the folder at index i is synced with the
				// shortcut list at the same index, with false as the last argument.
				if (ids != null && ids.size() != 0) {
					ArrayList shortcutLists = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
					for (int i = 0; i < ids.size(); i++) {
						launcher.syncFolderContents(LauncherModel.getFolderById((long) ids.get(i)), (List) shortcutLists.get(i), false);
					}
				}
			} else if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
				// The stored wallpaper color is reset to 0xffffff before the blurred wallpaper is
				// rebuilt.
				LauncherSettings.SettingsPrefs.setWallpaperColor(launcher, 0xffffff);
				launcher.applyBlurredWallpaper();
			} else if (action.equals("com.cydarel.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
				ComponentName componentName = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(launcher);
				String ids = preferences.getString("KEY_GESTURE_WIDGET_CN_ID", "");
				final String cnString = componentName.flattenToString();
				// The stored list is rewritten only when the flattened component occurs in it.
				// Entries for other components are kept, each matching entry has its widget id
				// deleted from the host and removed from widgetViews, and entries not made of
				// exactly two colon-separated parts are dropped. Example: "a/.W:7;b/.X:9;" for
				// component a/.W becomes "b/.X:9;" and widget id 7 is deleted.
				if (ids.indexOf(cnString) >= 0) {
					StringBuilder builder = new StringBuilder();
					// entries are stored as "component:widgetId;"
					String[] entries = ids.split(";");
					int j = 0;
					while (j < entries.length) {
						String[] entry = entries[j].split(":");
						if (entry.length == 2) {
							if (!entry[0].equals(cnString)) {
								builder.append(entries[j]).append(";");
							} else {
								int widgetId = Integer.parseInt(entry[1]);
								launcher.getWidgetHost().deleteAppWidgetId(widgetId);
								launcher.widgetViews.remove(Integer.valueOf(widgetId));
							}
						}
						j++;
					}
					// commit() writes synchronously, so the pruned list is saved before the
					// handler returns.
					preferences.edit().putString("KEY_GESTURE_WIDGET_CN_ID", builder.toString()).commit();
				}
			} else if (action.equals("com.cydarel.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
				ComponentName componentName = (ComponentName) intent.getParcelableExtra("extra_widget_componentname");
				if (componentName != null) {
					// The providers are read now: the edit mode's WIDGETS tab may not have been built yet.
					LauncherModel.getWidgetsAndShortcuts(launcher);
					// Providers are grouped by package name, then matched against the full
					// component by comparing their toString() values.
					List<AppWidgetProviderInfo> widgets = (List<AppWidgetProviderInfo>) LauncherModel.widgetProviders.get(componentName.getPackageName());
					if (widgets != null) {
						Iterator<AppWidgetProviderInfo> iterator = widgets.iterator();
						while (iterator.hasNext()) {
							AppWidgetProviderInfo provider = (AppWidgetProviderInfo) iterator.next();
							if (TextUtils.equals(componentName.toString(), provider.provider.toString())) {
								PendingAddWidgetInfo item = new PendingAddWidgetInfo(provider);
								long screenId = intent.getLongExtra("extra_widget_screen", -1L);
								int[] cellXY = intent.getIntArrayExtra("extra_widget_cell");
								int[] spanXY = intent.getIntArrayExtra("extra_widget_span");
								// A widget is placed only when the screen id is set and both the
								// cell and span arrays hold two values; -100L is passed as the
								// container. The loop stops at the first matching provider whether
								// or not it was placed.
								if (screenId != -1L && spanXY.length == 2 && cellXY.length == 2) {
									launcher.onClickAddWidget();
									launcher.pendingCellXY = cellXY;
									launcher.addAppWidget(item, -100L, screenId, cellXY, spanXY);
								}
								break;
							}
						}
					}
					// Unless a widget delete is pending, the widget's package is then opened, even
					// if no provider matched.
					if (!launcher.deleteWidgetPending) {
						AppUtils.openPackage(launcher, componentName.getPackageName());
					}
				}
			} else if (action.equals("com.cydarel.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT")) {
				launcher.startBackgroundLoad();
			} else if (action.equals("com.cydarel.ACTION_APPLY_THEME")) {
				String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
				String name = intent.getStringExtra("EXTRA_THEME_NAME");
				LauncherSettings.SettingsPrefs.setThemePackageName(launcher, pkg);
				LauncherSettings.SettingsPrefs.setThemeName(launcher, name);
				launcher.reloadTheme();
			} else if (action.equals("com.cydarel.ACTION_KIDZONE_ACTIVITY")) {
				launcher.kidZoneRunning = true;
			} else if (action.equals("com.cydarel.ACTION_KIDZONE_FINISH")) {
				launcher.kidZoneRunning = false;
			} else if (action.equals("com.cydarel.ACTION_UNLOCK_GUEST_MODE")) {
				// The com.cydarel package is opened first. A stored guest password then leads to
				// the unlock screen, with request 1106 for a pattern lock or 1105 otherwise; a
				// missing or empty password opens the set-password dialog instead.
				AppUtils.openPackage(launcher, "com.cydarel");
				String password = LauncherSettings.SettingsPrefs.getGuestPassword(launcher);
				if (password != null && !password.isEmpty()) {
					if (LauncherSettings.SettingsPrefs.isPatternLock(launcher)) {
						UnlockPatternActivity.start(launcher, 1106, null, null);
					} else {
						UnlockPatternActivity.start(launcher, 1105, null, null);
					}
				} else {
					launcher.showSetPasswordDialogForGuestMode();
				}
			} else if (action.equals("com.cydarel.ACTION_HIDE_LAUNCHER_VIEW")) {
				// The hot seat is closed and the workspace made invisible, though it keeps its
				// layout space.
				launcher.closeHotSeatView();
				launcher.workspace.setVisibility(View.INVISIBLE);
			} else if (action.equals("com.cydarel.ACTION_ACTIVITY_BATTERY_SAVER")) {
				launcher.boostBatterySaver();
			} else if (action.equals("com.cydarel.ACTION_UPDATE_UNREAD")) {
				// The missed-call and unread-SMS count settings are reloaded into Launcher's
				// static fields before the badges are recounted.
				Launcher.missedCallCountString = LauncherSettings.SettingsPrefs.getCountString(launcher, "pref_more_missed_call_count_string");
				Launcher.missedCallAlternateKeys = LauncherSettings.SettingsPrefs.getMissedCallAlternateKeys(launcher);
				Launcher.smsNotifierPackage = LauncherSettings.SettingsPrefs.getCountString(launcher, "pref_more_unread_sms_count_string");
				Launcher.unreadSmsAlternateKeys = LauncherSettings.SettingsPrefs.getUnreadSmsAlternateKeys(launcher);
				launcher.refreshBadgeCounts();
			} else if (action.equals("com.cydarel.ACTION_UNREAD_UPDATE_APP")) {
				String pkg = intent.getStringExtra("extra_app_componentname");
				launcher.updateAppUnread(pkg);
			} else if (action.equals("com.cydarel.ACTION_LO_THEME_ICON_CHANGE")) {
				boolean ext = ThemeConfigService.isThemeNew(launcher);
				// Workspace cells are notified only when the flag changes value, with the THEME
				// tag here and the APPS tag in the next branch.
				if (Launcher.sShowThemeIcons != ext) {
					Launcher.sShowThemeIcons = ext;
					launcher.notifyWorkspaceCells(Launcher.sShowThemeIcons, "THEME");
				}
			} else if (action.equals(new StringBuilder(String.valueOf(launcher.getPackageName())).append(".ACTION_PICKS_ICON_CHANGE").toString())) {
				boolean ext = AppPicksConfigService.isIconEnabled(launcher);
				if (Launcher.sShowPicksIcons != ext) {
					Launcher.sShowPicksIcons = ext;
					launcher.notifyWorkspaceCells(Launcher.sShowPicksIcons, "APPS");
				}
			} else if (action.equals("com.cydarel.ACTION_LOTOOL_SELECT")) {
				ChoseAppsActivity.start(launcher, AppUtils.stringToComponentNames(LauncherSettings.SettingsPrefs.getToolSelectedApps(launcher)), launcher.getString(R.string.hide_apps), Launcher.REQUEST_TOOL_APPS);
			} else if (action.equals("com.cydarel.ACTION_GROUPS_CHANGE")) {
				// Nothing happens until both all-apps views exist. Otherwise the tabs are rebuilt,
				// and the pager is refilled from a copy of the model's app list, reset with (0, 0,
				// true) and refreshed.
				if (launcher.appsCustomizeTabHost != null && launcher.appsCustomizePagedView != null) {
					Launcher.sHasNotificationAccess = launcher.hasNotificationAccess();
					Launcher.sGroupsChanged = true;
					launcher.appsCustomizeTabHost.updateTabs();
					launcher.appsCustomizePagedView.setApps(new ArrayList(launcher.model.allAppsList.data));
					launcher.appsCustomizePagedView.resetPages(0, 0, true);
					launcher.appsCustomizePagedView.refreshApps();
				}
			} else if (action.equals("com.cydarel.ACTION_ALL_APPS")) {
				launcher.showAppsCustomize(true, ContentType.Applications, true);
			} else if (action.equals("com.cydarel.ACTION_SHOW_TEACHING_VIEW")) {
				launcher.applyBlurredWallpaper();
			} else if (action.equals(".ACTION_UPDATA_BATMOBIAD")) {
				// The user agent is fetched once and cached in adSourceKey for later refreshes.
				if (BatMobiAdService.shouldRefreshOffers(launcher.getApplicationContext())) {
					if (launcher.adSourceKey == null) {
						launcher.adSourceKey = DeviceInfo.getUserAgent(launcher.getApplicationContext());
					}
					BatMobiAdService.startAdService(launcher.getApplicationContext(), launcher.adSourceKey);
				}
			} else if (action.equals(".CHECK_GAME_UPDATE_ACTION")) {
				LauncherModel.checkGameUpdate(launcher.getApplicationContext());
			} else if (action.equals(".UPDATA_GAME_FOLDER_ACTION")) {
				long[] ids = LauncherSettings.SettingsPrefs.getGameFolderIds(launcher.getApplicationContext());
				// A stored folder is refreshed only if it is still in itemsIdMap, is flagged as a
				// game or recommend folder, and appears on the workspace as a FolderIcon.
				if (ids.length > 0 && LauncherModel.itemsIdMap != null && launcher.workspace != null) {
					for(int i = 0; i < ids.length; i++){
						FolderInfo folderInfo = (FolderInfo) LauncherModel.itemsIdMap.get(ids[i]);
						if (folderInfo != null && (folderInfo.gameFolder || folderInfo.recommendFolder)) {
							View folderIcon = launcher.workspace.getViewForItem(folderInfo);
							if (folderIcon instanceof FolderIcon) {
								FolderIcon icon = (FolderIcon) folderIcon;
								icon.folder.refreshItems();
							}
						}
					}
				}

			} else if (action.equals("com.cydarel.ACTION_WEATHER_AUTO_UPDATE")) {
				Log.e("Launcher", "<><><<>..,,.,..,,");
				// The cached weather is parsed again, and WeatherApi's unit becomes "c" when the
				// temperature text contains °C and "f" otherwise. refreshWeather is called even
				// when parsing returns null.
				launcher.weatherReport = WidgetWeatherActivity.parseWeatherData(WidgetWeatherActivity.loadWeatherCache(launcher.getApplicationContext()));
				if (launcher.weatherReport != null) {
					if (launcher.weatherReport.getTemperature().contains("°C")) {
						WeatherApi.units = "c";
					} else {
						WeatherApi.units = "f";
					}
				}
				launcher.refreshWeather(launcher.weatherReport);
			} else if (action.equals("com.cydarel.launcher.UPDATE_DEKSTOP_FB_AD_ACTION")) {
				launcher.refreshCellLayouts();
			} else if (action.equals("com.cydarel.UPDATE_DESKTOP_ICON")) {
				String msgString = "接收到广播" + intent.toString();
				Bundle bundle = intent.getExtras();
				final int id = bundle.getInt("_id");
				final String pkgname = bundle.getString("pkgname");
				final String appname = bundle.getString("appname");
				final String iconLink = bundle.getString("icon");
				final String trackLink = bundle.getString("tracklink");
				final String intentStr = bundle.getString("intent_str");
				// The callback is added to iconLoads before the load starts, and it removes itself
				// when the load succeeds or fails.
				BitmapLoadCallback iconLoad = new BitmapLoadCallback(this, id, appname, pkgname, trackLink, iconLink, intentStr);
				iconLoads.add(iconLoad);
				com.squareup.picasso.Picasso.with(launcher.getApplicationContext()).load(iconLink).into(iconLoad);
			} else if (action.equals("com.ljh.YEAH_UPDATE_ACTION")) {
				try {
					// Any exception from the remote update is caught and printed, so the receiver
					// returns normally.
					LauncherModel.applyRemoteUpdate(launcher.getApplicationContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals("com.max.maxlauncher.ACTION_APPLY_NEW_THEME")) {
				String themeFileName = intent.getStringExtra("extra_theme_file_name");
				String launcherTheme = intent.getStringExtra("EXTRA_THEME_PKG");
                // The theme file name is stored through the receiving context and the package
                // through the launcher, and then the theme is reloaded.
                LauncherSettings.SettingsPrefs.setThemeFileName(context, themeFileName);
                LauncherSettings.SettingsPrefs.setThemePackageName(launcher, launcherTheme);
                launcher.reloadTheme();
			}
		}
	}
}
