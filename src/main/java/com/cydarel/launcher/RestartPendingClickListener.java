/*
 * View click listener that calls LauncherSetting.restartLauncher with the settings activity it was
 * given.
 */
package com.cydarel.launcher;

import android.view.View;

final class RestartPendingClickListener implements View.OnClickListener {

    RestartPendingClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    @Override
    public final void onClick(final View v) {
        LauncherSetting.restartLauncher(settings);
    }

    final LauncherSetting settings;
}
