/*
 * ShuffleMessageHandler posts this 1500 ms after message 102; it calls showAd with null.
 */
package com.cydarel.ad;

final class DefaultShowRunnable implements Runnable {
    final ShuffleMessageHandler handler;

    DefaultShowRunnable(ShuffleMessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.showAd(null);
    }
}
