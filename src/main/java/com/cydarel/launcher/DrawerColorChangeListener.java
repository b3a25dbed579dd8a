package com.cydarel.launcher;

import com.stats.agent.AnalyticsAgent;
import com.cydarel.adtrack.Stats;
import com.cydarel.launcher.setting.LauncherSettings;
import com.cydarel.launcher.setting.sub.IconListPreference;

final class DrawerColorChangeListener implements ColorPickListener {
	final AppsCustomizeTabHost tabHost;
	DrawerColorChangeListener(final AppsCustomizeTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public final void onColorPicked(IconListPreference adapterView, String selectedValue) {	
		Stats.logEventWithType(adapterView.getContext(), "click_drawer_menu_drawer_color_para", selectedValue);
		LauncherSettings.SettingsPrefs.setDrawerColor(tabHost.context, selectedValue);
		AnalyticsAgent.onKillProcess(tabHost.context);
        // The process ends right after the color is saved and AnalyticsAgent.onKillProcess is
        // called, so nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
	}
}
