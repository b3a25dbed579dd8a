/*
 * Makes the unread-count checkbox depend on a plug-in package being installed. Each change scans
 * the full installed package list. If the plug-in is missing, the box is cleared, a dialog offers
 * a download through UnreadCountDownloadClickListener, and the change is rejected. With the
 * plug-in present, switching on opens its settings activity, and either direction is accepted.
 */
package com.cydarel.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.List;

final class UnreadCountChangeListener implements
        Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(final Preference preference,
            final Object newValue) {
        // The cast requires a Boolean new value; anything else throws.
        final boolean isUnreadCountEnabled = (Boolean) newValue;
        boolean isInstalled = false;

        final List<PackageInfo> installedPackages = settings
                .getApplicationContext().getPackageManager()
                .getInstalledPackages(0);
        for (final PackageInfo packageItem : installedPackages) {
            if (packageItem.packageName.equals("com.kk.notifier")) {
                isInstalled = true;
                break;
            }
        }
        if (!isInstalled) {
            unreadCountPreference.setChecked(false);
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    settings);
            builder.setTitle("Notice").setMessage(
                    "Please install Unread Count plug-in firstly").setPositiveButton("Download",
                    new UnreadCountDownloadClickListener(
                            this)).setNegativeButton("Cancel", null);
            builder.create().show();
            // Returning false stops the framework from storing the rejected value. The checkbox is
            // also unchecked directly above.
            return false;
        }

        // Switching off while the plug-in is present only returns true, without opening anything.
        if (isUnreadCountEnabled) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.kk.notifier",
                    "com.kk.notifier.UnreadSettingActivity"));
            settings.startActivity(intent);
        }
        return true;
    }

    private final CheckBoxPreference unreadCountPreference;

    UnreadCountChangeListener(final LauncherSetting setting,
            final CheckBoxPreference preference) {
        super();
        this.settings = setting;
        unreadCountPreference = preference;
    }

    final LauncherSetting settings;
}
