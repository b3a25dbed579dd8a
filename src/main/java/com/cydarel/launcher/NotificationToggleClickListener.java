/*
 * Flips the notification toolbar setting on a view click. The checkbox, the stored preference and
 * a service request all receive the inverted state.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.view.View;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

final class NotificationToggleClickListener implements
View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        final boolean isEnabled = settings.notificationToolbarPref
                .isChecked();
        final Intent intent = new Intent(
                "com.cydarel.LauncherService.ACTION_NOTIFICATION");
        // Operation 100 is sent when the box was unchecked, and 101 when it was checked. For
        // example, an unchecked box yields 100, ends checked, and is stored as true.
        if (!isEnabled) {
            intent.putExtra("extra_tools_notify_operation",
                    100);// enable tools
        } else {
            intent.putExtra("extra_tools_notify_operation",
                    101);// disable tools
        }

        settings.notificationToolbarPref.setChecked(!isEnabled);
        SettingsPrefs.setNotificationEnabled(settings,
                !isEnabled);
        // setPackage limits the service intent to this app's own package.
        intent.setPackage(settings.getPackageName());
        settings.startService(intent);
    }

    NotificationToggleClickListener(final LauncherSetting setting) {
        super();
        settings = setting;
    }

    final LauncherSetting settings;
}
