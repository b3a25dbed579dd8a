/*
 * Handles messages for the settings screen and is bound to the looper of the thread that created
 * it.
 */
package com.cydarel.launcher;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.cydarel.launcher.theme.ThemeIcon;

final class SettingHandler extends Handler {
    final LauncherSetting setting;

    SettingHandler(LauncherSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Message code 0 expects a ThemeIcon in obj and appends a new ImageView showing it
                // to the theme icon bar.
                ThemeIcon icon = (ThemeIcon) msg.obj;
                ImageView iconView = new ImageView(this.setting);
                iconView.setImageDrawable(icon.getDrawable());
                this.setting.themeIconBar.addIcon(iconView);
                return;
            case 1:
                // Message code 1 reloads the installed themes for a fixed theme package name;
                // other codes are ignored.
                LauncherSetting.loadInstalledThemes(LauncherApplication.getAppContext(), "com.gau.go.launcherex.theme");
                return;
            default:
                return;
        }
    }
}
