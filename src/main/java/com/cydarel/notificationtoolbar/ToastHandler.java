package com.cydarel.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the toast when it is not shown yet, and hides it once it is: display() sends
 * it as the toast is added, and the end of the show animation sends it again, delayed.
 */
final class ToastHandler extends Handler {
    final CleanToastView view;

    ToastHandler(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        if (view.visible) {
            view.hide();
        } else {
            view.show();
        }
    }
}
