/*
 * ShuffleMessageHandler posts this 2000 ms after message 100; it shows the "BAT" ad.
 */
package com.cydarel.ad;

final class BatInitialRunnable implements Runnable {
    final ShuffleMessageHandler handler;
    BatInitialRunnable(ShuffleMessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.showAd("BAT");
    }
}
