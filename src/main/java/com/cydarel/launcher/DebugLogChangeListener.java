/*
 * Reacts to the debug-log switch. Turning it on enables debug mode, with an info dialog, if it is
 * not already on, and then writes every launcher-category activity to the log. Turning it off
 * while debug mode is on builds a send intent that can attach the log file, and starts an activity
 * for it.
 */
package com.cydarel.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;

import com.cydarel.launcher.debug.DebugHelper;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.Slog;

import java.io.File;
import java.util.List;

final class DebugLogChangeListener implements
        Preference.OnPreferenceChangeListener {
    @Override
	public final boolean onPreferenceChange(final Preference preference,
            final Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // The cast assumes the new value is a Boolean; a null or non-Boolean value would throw
        // here.
        if ((Boolean) newValue) {// enable debug log
            // Enabling and the dialog run only when debug mode is off. Switching on again while it
            // is on goes straight to listing the apps.
            if (!DebugHelper.isDebugEnabled()) {
                DebugHelper.enableDebug(settings);
                new com.afollestad.materialdialogs.MaterialDialog.Builder(settings).title(
                        R.string.pref_enable_debug_log_title).content(
                        R.string.pref_debug_log_primary)
                        .negativeText(null).positiveText(R.string.ok_ios)
                        .callback(new DebugLogDialogCallback(this)).show();
            }
            // log every launcher activity
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager packageManager = null;
            List<ResolveInfo> apps;

            // If getPackageManager or the query throws, apps becomes null and the listing below is
            // skipped.
            try {
                packageManager = settings.getPackageManager();
                apps = packageManager.queryIntentActivities(main, 0);
            } catch (Exception e) {
                apps = null;
            }

            if (packageManager != null && apps != null) {
                int count = apps.size();
                for (int i = 0; i < count; i++) {
                    ResolveInfo application = apps.get(i);
                    // Each line joins the activity's label, class name and package into the form
                    // name=..., class=..., pkg=....
                    final String appInfo = "name="
                            + application.activityInfo.loadLabel(
                                    packageManager).toString() + ", class="
                            + application.activityInfo.name + ", pkg="
                            + application.activityInfo.packageName;
                    Slog.log("Allapps", "Allapp___" + appInfo);
                }
            }

        } else if (DebugHelper.isDebugEnabled()) {// send mail
            final String debugLogPath = DebugHelper.getDebugLogPath();

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final String to = "debuglog@mail.example";

            // The subject gets the version name and code appended. For example, name 1.0 and code
            // 7 end it with (1.0_7).
            String subject = " MMLauncher debug log";
            subject += " (" + AppUtils.getVersionName(settings);
            subject += "_" + AppUtils.getVersionCode(settings);
            subject += ")";

            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                    to
            });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // Without a log path the intent is still sent, just with no attachment.
            if (debugLogPath != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
                        debugLogPath)));
            }
            intent.setType("text/plain");
            // If no activity handles ACTION_SEND, starting it throws; that exception is caught and
            // ignored.
            try {
                settings.startActivity(intent);
            } catch (Exception e) {// ignore
            }
        }
        // Returning true accepts the new value in both branches.
        return true;
    }

    private final LauncherSetting settings;

    DebugLogChangeListener(final LauncherSetting setting) {
        super();
        settings = setting;
    }
}
