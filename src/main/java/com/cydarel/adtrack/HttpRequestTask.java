/*
 * Performs one HTTP request on a pool thread, reads the whole response body, and judges success by
 * whether the body contains the word success. A failed attempt re-queues a copy of itself through
 * HttpRequest.enqueue with re-requesting turned off, so each original request is sent at most
 * twice.
 */
package com.cydarel.adtrack;

import android.content.Context;

import com.cydarel.launcher.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class HttpRequestTask implements Runnable {
    final RequestCallback callback;
    final Context context;
    final boolean enableHistory;
    /**
     * Forwarded unchanged to a retry; the connection itself is always set to GET.
     */
    final int requestType;
    final int retryCount;
    final boolean retryEnabled;
    final Map params;
    final URL url;

    public HttpRequestTask(int requestType, Map params, Context context, RequestCallback callback, URL url, boolean enableHistory, int retry, boolean needReRequest) {
        this.requestType = requestType;
        this.params = params;
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.enableHistory = enableHistory;
        this.retryCount = retry;
        this.retryEnabled = needReRequest;
    }

    @Override
    public final void run() {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        InputStream inStream = null;
        String result = null;

        try {
            urlConnection = (HttpURLConnection) this.url.openConnection();
            StringBuilder message = new StringBuilder("\u8bf7\u6c42\u7684Url").append(this.url);
            // Connect and read each give up after 10 seconds, so a stalled server ends the attempt
            // as a failure and can trigger the retry.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            urlConnection.addRequestProperty("Pragma", "no-cache");
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            inStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            String inputLine;
            // Lines are joined without separators, so a multi-line body becomes one string before
            // the success check.
            while ((inputLine = reader.readLine()) != null) {
                buffer.append(inputLine);
            }
            result = new String(buffer);
        } catch (Exception e) {
            // request failed, result stays null
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(reader);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // A null result counts as failure. That includes any exception, such as the one
        // getInputStream throws for an error status. An empty body or any body without the
        // substring success also counts as failure.
        if (result == null || !result.contains("success")) {
            String message = "\u8bf7\u6c42\u5931\u8d25" + result;
            // retry once
            if (this.retryEnabled) {
                // The copy is built with needReRequest false, so if it fails too it does not queue
                // again.
                HttpRequest.enqueue(this.requestType, this.params, this.context, this.callback, this.url, this.enableHistory, this.retryCount, false);
            }
        } else {
            new StringBuilder("\u8bf7\u6c42\u6210\u529f").append(result);
        }
        try {
            if (this.callback != null) {
                RequestCallback cb = this.callback;
                int i = this.retryCount;
            }
        } catch (Exception e) {
        }
    }
}
