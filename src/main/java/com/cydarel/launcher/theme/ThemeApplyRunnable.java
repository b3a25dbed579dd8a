package com.cydarel.launcher.theme;

import android.content.Intent;

/**
 * Applies the icon theme: the launcher takes the theme package, as from the store, and the
 * theme's wallpaper is set; then the screen closes.
 */
final class ThemeApplyRunnable implements Runnable {
    final IconThemeApplyActivity activity;

    ThemeApplyRunnable(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.cydarel.ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", activity.packageName);
        intent.putExtra("EXTRA_THEME_NAME", activity.label);
        activity.sendBroadcast(intent);
        IconThemeApplyActivity.applyThemeWallpaper(activity, activity.packageName);
        activity.finish();
    }
}
