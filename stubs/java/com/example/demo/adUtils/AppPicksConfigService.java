/* Stand-in for the app-picks offer service (an outside ad service, not rebuilt): it fetches no
 * config, so it has no picks. */
package com.example.demo.adUtils;

import android.content.Context;

public final class AppPicksConfigService {
    private AppPicksConfigService() {
    }

    /** The picks config ({"picks": [...]}): none. */
    public static String getConfig() {
        return null;
    }

    /** The picks' desktop icon is switched on by the fetched config: never, as none is fetched. */
    public static boolean isIconEnabled(Context context) {
        return false;
    }

    /** What the service keeps for a pick's package: nothing. */
    public static String getPickInfo(String packageName) {
        return null;
    }
}
