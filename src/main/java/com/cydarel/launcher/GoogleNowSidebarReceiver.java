/*
 * Keeps two settings checkboxes in step with a broadcast from the sidebar. Only intents with the
 * matching action are handled. The boolean extra, false when absent, is copied into swipeLeftPref,
 * and a true value also clears slidingMenuPref. Each checkbox is skipped when its field is null.
 */
package com.cydarel.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class GoogleNowSidebarReceiver extends
BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // TextUtils.equals accepts a null action, so an intent without one simply falls through
        // untouched.
        if (intent != null
                && TextUtils
                        .equals(
                                intent.getAction(),
                                "com.cydarel.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
            final boolean isGoogleNowEnabled = intent.getBooleanExtra(
                    "extra_boolean", false);
            if (settings.swipeLeftPref != null) {
                settings.swipeLeftPref
                        .setChecked(isGoogleNowEnabled);
                settings.swipeLeftPref.shouldCommit();
            }
            // Enabling unchecks slidingMenuPref, but disabling leaves it as it is, so the exclusion
            // holds in one direction only.
            if (isGoogleNowEnabled && settings.slidingMenuPref != null) {
                settings.slidingMenuPref.setChecked(false);
                settings.slidingMenuPref.shouldCommit();
            }
        }
    }

    GoogleNowSidebarReceiver(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
