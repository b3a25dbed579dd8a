/* Stand-in for the BatMobi offer service (an outside ad service, not rebuilt): it keeps its
 * configuration and has no offers. */
package com.example.demo.adUtils;

public final class BatMobiAdService {
    static String appKey;
    static String configName;
    static String channel;

    private BatMobiAdService() {
    }

    public static void configure(String appKey, String configName, String channel) {
        BatMobiAdService.appKey = appKey;
        BatMobiAdService.configName = configName;
        BatMobiAdService.channel = channel;
    }
}
