/*
 * Handles the Download button of the unread-count plug-in dialog. It opens the plug-in's store
 * listing through AppUtils.openUrl, using the activity held by the parent listener. The dialog and
 * button index are ignored.
 */
package com.cydarel.launcher;

import android.content.DialogInterface;

import com.cydarel.launcher.util.AppUtils;

final class UnreadCountDownloadClickListener implements
DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppUtils
                .openUrl(parent.settings,
                        "https://play.google.com/store/apps/details?id=com.kk.notifier");
    }

    UnreadCountDownloadClickListener(
            final UnreadCountChangeListener unreadCountChangeListener) {
        super();
        parent = unreadCountChangeListener;
    }

    private final UnreadCountChangeListener parent;
}
