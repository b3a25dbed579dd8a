/*
 * Exits on click. It broadcasts the exit action and restarts the launcher only when shouldRestart
 * reports true. Then it finishes the settings activity.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.preference.Preference;

final class ExitLauncherClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        settings.sendBroadcast(new Intent(
                "com.cydarel.broadcast.action_exit_launcher"));
        if (settings.shouldRestart()) {
            LauncherSetting.restartLauncher(settings);
        }

        // finish runs last, after the broadcast and any restart request.
        settings.finish();
        return false;
    }

    ExitLauncherClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
