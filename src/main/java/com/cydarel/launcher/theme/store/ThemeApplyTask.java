/*
 * Runnable that applies the installed theme at one list position. It first asks the installed view
 * to load the theme's wallpaper. While that call returns true, it sets skipWallpaper and reposts
 * itself on the view's handler after 500 ms. Once the call returns false, it broadcasts an apply
 * action if the theme differs from the current one, moves the current flag from the old item to
 * the new one, and calls finishApply.
 */
package com.cydarel.launcher.theme.store;

import android.content.Intent;

import com.cydarel.launcher.theme.store.model.ThemeItem;

final class ThemeApplyTask
implements Runnable {
    final ThemeInstalledView installedView;
    private final int position;

    ThemeApplyTask(ThemeInstalledView themeInstalledView, int position) {
        this.installedView = themeInstalledView;
        this.position = position;
    }

    @Override
    public final void run() {
        boolean changed = false;
        // The item is looked up on every run, so a reposted run reads whatever item sits at this
        // position at that moment.
        ThemeItem themeItem = (ThemeItem)this.installedView.themeItems.get(this.position);
        if (this.installedView.loadWallpaperFromPackage(themeItem.packageName)) {
            this.installedView.skipWallpaper = true;
            this.installedView.handler.postDelayed(this, 500L);
        } else {
            this.installedView.skipWallpaper = false;
            try {
                // With no current theme recorded, no broadcast is sent and no flag changes, yet
                // finishApply still runs.
                if (this.installedView.currentTheme != null) {
                    if (!this.installedView.currentTheme.equals(themeItem.packageName)) {
                        changed = true;
                    }
                    if (changed) {
                        Intent intent = new Intent("com.cydarel.ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                        intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                        this.installedView.context.sendBroadcast(intent);
                    }
                    int defaultPosition = 1;
                    int currentPosition = defaultPosition;
                    // The previously current item is found by package; if its package is unknown,
                    // the flag at position 1 is cleared instead, when the list has one. Any exception is swallowed so
                    // finishApply always runs.
                    if (this.installedView.positionByPackage.get(this.installedView.currentTheme) != null) {
                        currentPosition = (Integer)this.installedView.positionByPackage.get(this.installedView.currentTheme);
                    }
                    // The bound check skips clearing when the stored position is past the end, for
                    // example position 3 in a three-item list.
                    if (currentPosition < this.installedView.themeItems.size()) {
                        ((ThemeItem)this.installedView.themeItems.get(currentPosition)).current = false;
                    }
                    this.installedView.currentTheme = themeItem.packageName;
                    themeItem.current = true;
                }
            }
            catch (Exception e) {
            }
            this.installedView.finishApply();
        }
    }
}
