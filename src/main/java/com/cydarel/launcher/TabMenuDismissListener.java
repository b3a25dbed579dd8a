package com.cydarel.launcher;

import android.widget.PopupWindow;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.adtrack.Stats;
import com.cydarel.launcher.setting.LauncherSettings;

import java.util.HashMap;
import java.util.Map;

final class TabMenuDismissListener implements PopupWindow.OnDismissListener {
    final AppsCustomizeTabHost tabHost;

    TabMenuDismissListener(AppsCustomizeTabHost host) {
		tabHost = host;
	}

	@Override
     public final void onDismiss() {
     	// When the drawer menu closes, the current drawer style goes to
     	// AnalyticsAgent.onEventWithParams and the drawer color is logged through Stats.
     	Map<String, String> map = new HashMap<String, String>();
		map.put("type", LauncherSettings.SettingsPrefs.getDrawerStyle(tabHost.getContext()));
		AnalyticsAgent.onEventWithParams(tabHost.getContext(),  "drawer_style_when_close_drawer_menu_para", map);
		Stats.logEventWithType(tabHost.getContext(),  "drawer_color_when_close_drawer_menu_para", LauncherSettings.SettingsPrefs.getDrawerColor(tabHost.getContext()));
    }
}
