/* Stand-in for the app-picks offer service (an outside ad service, not rebuilt): it fetches no
 * config, so it has no picks. */
package com.example.demo.adUtils;

public final class AppPicksConfigService {
    private AppPicksConfigService() {
    }

    /** The picks config ({"picks": [...]}): none. */
    public static String getConfig() {
        return null;
    }

    /** What the service keeps for a pick's package: nothing. */
    public static String getPickInfo(String packageName) {
        return null;
    }
}
