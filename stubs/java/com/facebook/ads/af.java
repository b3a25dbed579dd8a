/*
 * Stand-in for the ad network's native-ads manager (an outside ad SDK, not rebuilt): no ad server
 * is reached, so every load ends, on the main thread, in the listener's error callback (no fill).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class af {
    private ai listener;

    public af(Context context, String placementId, int count) {
    }

    /** Sets the listener. */
    public void a(ai listener) {
        this.listener = listener;
    }

    /** How many ads loaded: none, as nothing fills. */
    public int a() {
        return 0;
    }

    /** The next loaded ad: none. */
    public q b() {
        return null;
    }

    /** Loads the ads. */
    public void a(x cacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new g("No fill"));
                }
            }
        });
    }
}
