/*
 * Dialog button handler that starts a theme download in the online view, using the APK URL and
 * target directory captured when it was built.
 */
package com.cydarel.launcher.theme.store;

import android.content.DialogInterface;

final class ThemeActionListener
implements DialogInterface.OnClickListener {
    final ThemeOnlineView onlineView;
    private final String apkUrl;
    private final String dir;

    ThemeActionListener(ThemeOnlineView themeOnlineView, String apkUrl, String dir) {
        this.onlineView = themeOnlineView;
        this.apkUrl = apkUrl;
        this.dir = dir;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every button of the dialog starts the download, because the which argument is never
        // checked.
        this.onlineView.downloadTheme(this.apkUrl, this.dir);
    }
}
