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

    /** Asks the service for a new config: it has none to give. */
    public static void refreshConfig(android.content.Context context, boolean force) {
    }

    /** The picks config as the picks screen reads it: the same (none). */
    public static String getConfigJson() {
        return getConfig();
    }

    /** Where the service keeps a pick's icon: it keeps none. */
    public static String getIconPath(String packageName) {
        return null;
    }

    /** A pick's icon from its address; null when it can't be had. The service keeps no copy. */
    public static android.graphics.Bitmap downloadIcon(String url, String packageName, boolean cache) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
