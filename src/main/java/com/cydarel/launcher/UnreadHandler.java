package com.cydarel.launcher;

import android.os.Handler;
import android.os.Message;

/** Keeps the unread count of a plug-in message (arg1) and shows it on its app's icons. */
final class UnreadHandler extends Handler {
    final Launcher launcher;

    UnreadHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        launcher.unreadCounts.put(msg.what, msg.arg1);
        launcher.updateAppUnread(launcher.unreadPackage(msg.what));
    }
}
