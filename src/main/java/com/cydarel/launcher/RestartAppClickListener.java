package com.cydarel.launcher;

import android.os.Process;
import android.preference.Preference;

import com.stats.agent.AnalyticsAgent;

// kills the launcher process
final class RestartAppClickListener implements
        Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // AnalyticsAgent.onKillProcess must run before the kill; code after killing the own process
        // cannot be relied on to run.
        AnalyticsAgent.onKillProcess(settings.getApplicationContext());
        Process.killProcess(Process.myPid());
        return false;
    }

    RestartAppClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
