/*
 * ShuffleMessageHandler posts this 2000 ms after message 104; it shows the "BAT" ad.
 */
package com.cydarel.ad;

final class BatDelayedRunnable implements Runnable {
    final ShuffleMessageHandler handler;
    
    BatDelayedRunnable(ShuffleMessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.showAd("BAT");
    }
}
