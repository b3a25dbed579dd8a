/*
 * Sends named events as GET requests that carry fixed product fields and device identifiers. The
 * single instance reads the Android id and country code once at construction and starts
 * AdvIdLoader on a new thread, so advId may still be empty for the first events. logEvent itself
 * only queues the request through HttpRequest and returns.
 */
package com.cydarel.adtrack;

import android.content.Context;
import android.os.Bundle;

import com.cydarel.ad.DeviceInfo;

import java.io.IOException;

public final class LogReporter {
    private static LogReporter instance;
    private Context context;
    // Written by the loader thread, read by the threads that send events.
    volatile String advId;
    private int partnerId;
    private String productName;
    private String aid;
    private String countryCode;

    private LogReporter(Context c) {
        this.partnerId = 1001600;
        this.productName = "so_launcher";
        this.aid = "";
        this.advId = "";
        this.context = c;
        this.aid = DeviceInfo.getAndroidId(c);
        this.countryCode = DeviceInfo.getCountryCode(c);
        new Thread(new AdvIdLoader(this, c)).start();
    }

    public static LogReporter getInstance(Context c) {
        if (instance == null) {
            // The first caller's context is kept; later arguments are ignored.
            instance = new LogReporter(c);
        }
        return instance;
    }

    public final void logEvent(String eventName) {
        Bundle param = new Bundle();
        param.putString("partner_id", "" + this.partnerId);
        param.putString("p_name", this.productName);
        param.putString("f_name", eventName);
        param.putString("aid", this.aid);
        param.putString("adv_id", this.advId);
        param.putString("local", this.countryCode);
        try {
            HttpRequest.sendGet(this.context, "http://sts.batmobi.net/log", param);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
