/*
 * Runnable that closes the theme tab activity by calling finish when it runs.
 */
package com.cydarel.launcher.theme.store;

final class ThemeTabFinisher
implements Runnable {
    final ThemeTabActivity activity;

    ThemeTabFinisher(ThemeTabActivity themeTabActivity) {
        this.activity = themeTabActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
