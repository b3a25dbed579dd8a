package com.cydarel.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * Turns the notification toolbar on or off, as the settings' switch does: the setting is stored,
 * the service posts or removes the toolbar, and the change is announced.
 */
final class MoreSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    MoreSwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsPrefs.setNotificationEnabled(activity, isChecked);
        activity.startService(new Intent("com.cydarel.LauncherService.ACTION_NOTIFICATION")
                .setPackage(activity.getPackageName())
                .putExtra("extra_tools_notify_operation", isChecked ? 100 : 101));
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_ENABLE_CHANGE));
    }
}
