/*
 * Appends each bundle entry to the base address as a UTF-8 encoded key=value pair and parses the
 * result as a URL. params must not be null, since keySet is called on it without a check.
 */
package com.cydarel.launcher.util;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/** Builds request URLs. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** The base URL with the bundle's entries appended as its encoded query. */
    public static URL buildUrl(String base, Bundle params) throws MalformedURLException {
        StringBuilder url = new StringBuilder(base);
        char separator = base.contains("?") ? '&' : '?';
        try {
            for (String key : params.keySet()) {
                url.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset is reported as MalformedURLException, so callers handle a single
            // exception type.
            throw new MalformedURLException(e.getMessage());
        }
        return new URL(url.toString());
    }
}
