package com.cydarel.adtrack;

import android.content.Context;

import com.cydarel.ad.AdConfig;
import com.cydarel.ad.AdIdClient;

/**
 * Loads the advertising id off the main thread and writes it into the reporter.
 */
final class AdvIdLoader implements Runnable {
    final LogReporter owner;
    private final Context context;

    AdvIdLoader(LogReporter logReporter, Context c) {
        this.owner = logReporter;
        this.context = c;
    }

    @Override
    public final void run() {
        try {
            AdConfig adConfig = AdIdClient.getAdInfo(this.context);
            // On failure advId keeps its empty default.
            this.owner.advId = adConfig.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
