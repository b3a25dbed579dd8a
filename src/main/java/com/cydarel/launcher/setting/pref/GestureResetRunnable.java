package com.cydarel.launcher.setting.pref;

/**
 * Allows a new device admin request, then stores false for the first-run flag, in that order.
 */
final class GestureResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    GestureResetRunnable(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GestureAndButtonsPrefActivity.resetAdminRequest(this.activity);
        com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.setFirstRunFlag(this.activity, false);
    }
}
