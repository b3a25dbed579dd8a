package com.cydarel.launcher.setting.pref;

/**
 * Resets the gestures, then stores false for the flag, in that order.
 */
final class GestureResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    GestureResetRunnable(final GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GestureAndButtonsPrefActivity.resetGestures(this.activity);
        com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.saveFlag(this.activity, false);
    }
}
