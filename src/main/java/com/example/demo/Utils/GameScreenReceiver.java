package com.example.demo.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on or a change of connection: asks FacebookGameAdManager for its ad, which starts a new load when the
 * last one failed or is over two hours old.
 */
final class GameScreenReceiver extends BroadcastReceiver {
    final FacebookGameAdManager owner;

    GameScreenReceiver(FacebookGameAdManager manager) {
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.getAd();
    }
}
