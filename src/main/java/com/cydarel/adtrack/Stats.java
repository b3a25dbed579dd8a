/*
 * Thin wrappers over AnalyticsAgent: logEvent sends a bare event name, and logEventWithType
 * attaches a single type parameter to the event.
 */
package com.cydarel.adtrack;

import android.content.Context;

import com.stats.agent.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

public final class Stats {
    public static void logEventWithType(Context context, String event, String type) {
        Map map = new HashMap();
        map.put("type", type);
        AnalyticsAgent.onEventWithParams(context, event, map);
    }

    public static void logEvent(Context context, String event) {
        AnalyticsAgent.onEvent(context, event);
    }
}
