/*
 * Builds the request address by adding the bundle's entries to it as an encoded query, then opens
 * an HttpURLConnection with 15-second connect and read timeouts and reads the whole body into
 * memory as UTF-8 text. Any status other than 200 becomes an IOException that names the status and
 * the final address, and the finally block disconnects the connection on every path.
 */
package com.cydarel.launcher.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GET for the config services.
 */
public final class HttpClientUtils {
    private HttpClientUtils() {
    }

    /**
     * Sends a GET with the bundle's entries as query parameters and returns the body as UTF-8
     * text; an answer other than 200 is an IOException.
     */
    public static String doGet(String url, Bundle params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // The first pair gets no separator and each later pair gets "&". Values go through
                // String.valueOf, so a null value is sent as "null"; for example {a=1, b="x y"}
                // gives "a=1&b=x+y".
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
            }
        }
        if (!TextUtils.isEmpty(query)) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
