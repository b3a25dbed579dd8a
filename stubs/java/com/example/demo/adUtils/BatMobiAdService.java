/* Stand-in for the BatMobi offer service (an outside ad service, not rebuilt): it keeps its
 * configuration and has no offers. */
package com.example.demo.adUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BatMobiAdService {
    static String appKey;
    static String configName;
    static String channel;
    /** The click links resolved so far, each "clickUrl;;resolvedUrl". */
    static final List<String> parsedUrls = new ArrayList<String>();

    static String sourceKey;

    private BatMobiAdService() {
    }

    public static void configure(String appKey, String configName, String channel) {
        BatMobiAdService.appKey = appKey;
        BatMobiAdService.configName = configName;
        BatMobiAdService.channel = channel;
    }

    /** The offers are due for a refresh: they are when the service has been started with no source yet. */
    public static boolean shouldRefreshOffers(Context context) {
        return sourceKey == null;
    }

    /** Starts the offer service for the source (the browser's user agent); it fetches nothing. */
    public static void startAdService(Context context, String source) {
        sourceKey = source;
    }

    /** The apps of the offers: none. */
    public static List<String> getOfferAppIds() {
        return new ArrayList<String>();
    }

    /** The apps of the offers' categories: none. */
    public static List<String> getAppIdsInCategories() {
        return new ArrayList<String>();
    }

    /** The service's ad offers (its own offer model): none. */
    public static List getAds(Context context, boolean games) {
        return new ArrayList();
    }

    /** Keeps a click link with the store link it resolved to, as "clickUrl;;resolvedUrl". */
    public static void addParseUrl(Context context, String parsed) {
        synchronized (parsedUrls) {
            parsedUrls.add(parsed);
        }
    }
}
