package com.cydarel;

import java.lang.reflect.Field;

/** The ad classes keep process-wide instances; each test starts from none, as a new process does. */
public final class AdSingletons {
    private AdSingletons() {
    }

    public static void reset() throws Exception {
        for (String name : new String[]{"com.cydarel.ad.FbAdManager", "com.cydarel.ad.CleanerAdManager",
                "com.example.demo.Utils.FacebookAdManager", "com.example.demo.Utils.FacebookGameAdManager",
                "com.cydarel.adtrack.AdStatsManager", "com.cydarel.adtrack.LogReporter"}) {
            Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
