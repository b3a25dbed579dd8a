package com.cydarel.ad;

/**
 * Posted for what 1003; shows the "FB" source.
 */
final class FbShowRunnable implements Runnable {
    final ShuffleMessageHandler handler;
    FbShowRunnable(ShuffleMessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.showAd("FB");
    }
}
