/*
 * Static lookups of device values: a cached Android ID, the WebView user agent and an upper-case
 * country code.
 */
package com.cydarel.ad;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;

public final class DeviceInfo {
    /**
     * Filled on the first call and kept for the life of the process; a null result is looked up
     * again next time.
     */
    private static String androidId;

    public static String getAndroidId(Context context) {
        if (androidId == null)
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return androidId;
    }

    public static String getUserAgent(Context context) {
        // A new WebView is created on every call only to read its default user agent.
        String userAgent = new WebView(context).getSettings().getUserAgentString();
        return userAgent;
    }

    public static String getCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        String code = null;
        try {
            // The SIM country is tried first, and any failure is caught; an empty result falls
            // back to the default locale. For example, no SIM with locale en_US gives "US".
            code = ((TelephonyManager) context.getSystemService("phone")).getSimCountryIso().toUpperCase();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(code))
            code = locale.getCountry().toUpperCase();
        if (code == null)
            code = "error";
        return code;
    }
}
