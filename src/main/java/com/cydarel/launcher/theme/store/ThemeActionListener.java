package com.cydarel.launcher.theme.store;

import android.content.DialogInterface;

/**
 * Starts downloading the given theme whichever dialog button was pressed, since the button index
 * is ignored.
 */
final class ThemeActionListener
implements DialogInterface.OnClickListener {
    final ThemeOnlineView onlineView;
    private final String themeName;
    private final String themePackage;

    ThemeActionListener(ThemeOnlineView themeOnlineView, String themeName, String themePackage) {
        this.onlineView = themeOnlineView;
        this.themeName = themeName;
        this.themePackage = themePackage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.onlineView.downloadTheme(this.themeName, this.themePackage);
    }
}
