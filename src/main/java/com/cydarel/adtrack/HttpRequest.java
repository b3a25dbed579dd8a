/*
 * Builds a GET URL and queues it on ThreadPool as an HttpRequestTask, so callers return before any
 * network work starts.
 */
package com.cydarel.adtrack;

import android.content.Context;
import android.os.Bundle;

import com.cydarel.launcher.util.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class HttpRequest {
    static String TAG;

    static {
        HttpRequest.TAG = "AsynHttpRequest";
    }

    /**
     * With a param bundle, the URL comes from UrlBuilder.buildUrl; without one, urlStr is
     * used as is. Always fire-and-forget with one retry.
     */
    public static void sendGet(Context context, String urlStr, Bundle param) throws MalformedURLException {
        URL url;
        if (param != null) {
            url = UrlBuilder.buildUrl(urlStr, param);
        } else {
            // Without params, a malformed string throws MalformedURLException here, before
            // anything is queued.
            url = new URL(urlStr);
        }

        // The request uses method code 2, no params or callback, history off, retry count 0, and
        // one re-request allowed.
        HttpRequest.enqueue(2, null, context, null, url, false, 0, true);
    }

    public static void enqueue(int method, Map params, Context context, RequestCallback callback, URL url,
                               boolean enableHistory, int retry, boolean needReRequest) {
        ThreadPool.execute(new HttpRequestTask(method, params, context, callback, url, enableHistory, retry, needReRequest));
    }
}
