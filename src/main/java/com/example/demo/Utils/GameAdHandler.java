package com.example.demo.Utils;

import android.os.Handler;
import android.os.Message;

import com.cydarel.ad.LoadState;

/**
 * Load timeout of FacebookGameAdManager: when message 1001 arrives and the load is still LOADING, the state
 * returns to NONE so that the next getAd starts a new load.
 */
final class GameAdHandler extends Handler {
    final FacebookGameAdManager owner;

    GameAdHandler(FacebookGameAdManager manager) {
        owner = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1001 && owner.state == LoadState.LOADING) {
            owner.state = LoadState.NONE;
        }
    }
}
