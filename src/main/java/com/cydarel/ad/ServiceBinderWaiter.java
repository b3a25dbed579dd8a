/*
 * Lets one thread wait until a service connects. onServiceConnected puts the binder into a
 * one-slot queue, and takeBinder blocks until it arrives. takeBinder may be called once per
 * instance; a second call throws IllegalStateException.
 */
package com.cydarel.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class ServiceBinderWaiter implements ServiceConnection {
    private final LinkedBlockingQueue binderQueue;
    boolean bound;

    private ServiceBinderWaiter() {
        bound = false;
        binderQueue = new LinkedBlockingQueue(1);
    }

    /**
     * The byte value is unused; this constructor only calls the private one.
     */
    ServiceBinderWaiter(byte dummy) {
        this();
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // With a capacity of 1, a second connection that arrives before takeBinder waits for
            // space.
            binderQueue.put(service);
        } catch (InterruptedException e) {
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
    }

    public final IBinder takeBinder()
            throws InterruptedException {
        if (bound)
            throw new IllegalStateException();
        bound = true;
        return (IBinder) binderQueue.take();
    }
}
