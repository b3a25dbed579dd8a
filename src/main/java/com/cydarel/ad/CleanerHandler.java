/*
 * Resets the cleaner slot from LOADING back to NONE when the five-minute timeout message 1003
 * arrives, so a later reload broadcast can start a fresh load. Any other message code is ignored.
 */
package com.cydarel.ad;

import android.os.Handler;
import android.os.Message;

final class CleanerHandler extends Handler {
    final CleanerAdManager owner;

    CleanerHandler(CleanerAdManager manager) {
        owner = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1003:
                // loading timed out
                if (owner.state == LoadState.LOADING) {
                    owner.state = LoadState.NONE;
                }
                break;
        }
    }

}
