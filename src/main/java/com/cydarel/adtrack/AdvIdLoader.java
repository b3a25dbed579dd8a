/*
 * Fetches the advertising id on the thread that LogReporter starts and stores it in the reporter's
 * advId. If the lookup throws, advId keeps its empty starting value, and events sent before the
 * lookup finishes also carry that empty value.
 */
package com.cydarel.adtrack;

import android.content.Context;

import com.cydarel.ad.AdIdClient;
import com.cydarel.ad.AdIdInfo;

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
            AdIdInfo info = AdIdClient.getAdInfo(this.context);
            this.owner.advId = info.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
