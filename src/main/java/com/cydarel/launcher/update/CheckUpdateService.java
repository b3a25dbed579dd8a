package com.cydarel.launcher.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;

import com.cydarel.launcher.R;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.HttpClientUtils;
import com.lib.ch.ChargingVersionService;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Asks the server for the latest version: the answer (code 0) carries its change log, its store
 * and web links and whether this version is the latest; code 1 says a check is already running;
 * without an answer none comes. A notice in the answer goes to NoticeMessageHandler, which shows
 * it once as a notification that opens its dialog, and again each day while it has showings left
 * (the ACTION_PUSH_MESSAGE alarm).
 */
public class CheckUpdateService extends IntentService {
    private static final String ACTION_CHECK_UPDATE = "com.cydarel.ACTION_CHECK_UPDATE";
    private static final String ACTION_PUSH_MESSAGE = "com.cydarel.ACTION_PUSH_MESSAGE";
    /** A cached answer is used for 12 hours. */
    private static final long CACHE_TIME = 12 * 60 * 60 * 1000L;
    private NoticeMessageHandler handler;
    /** Checks started and not yet answered. */
    private final AtomicInteger checking = new AtomicInteger();

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    /** Starts a check; with useCache an answer of the last 12 hours stands for the server's. */
    public static void checkUpdate(Context context, boolean manual, boolean useCache, ResultReceiver receiver) {
        context.startService(new Intent(context, CheckUpdateService.class).setAction(ACTION_CHECK_UPDATE)
                .putExtra("manual", manual).putExtra("use_cache", useCache).putExtra("receiver", receiver));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new NoticeMessageHandler(this);
    }

    /** A check while another runs is answered at once with code 1. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_CHECK_UPDATE.equals(intent.getAction()) && checking.getAndIncrement() > 0) {
            checking.decrementAndGet();
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            if (receiver != null) {
                receiver.send(1, null);
            }
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (PreferenceHolder.from(this).getPreferences().getInt("notice_show_times", 0) != 0) {
                showNotice(intent.getStringExtra("title"));
            }
            return;
        }
        try {
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            JSONObject answer = new JSONObject(fetch(intent.getBooleanExtra("use_cache", false)));
            SharedPreferences prefs = PreferenceHolder.from(this).getPreferences();
            boolean latest = answer.getInt("version_code") <= AppUtils.getVersionCode(this);
            Bundle result = new Bundle();
            result.putBoolean("is_latest", latest);
            result.putString("change_log", answer.optString("change_log", null));
            result.putString("market_url", answer.optString("market_url", null));
            result.putString("http_url", answer.optString("http_url", null));
            // The change log of a newer version stays for the settings' update row.
            if (latest) {
                prefs.edit().remove("pref_update_log").commit();
            } else {
                prefs.edit().putString("pref_update_log", result.getString("change_log")).commit();
            }
            JSONObject notice = answer.optJSONObject("notice");
            if (notice != null) {
                Bundle bundle = new Bundle();
                bundle.putString("notice_content", notice.optString("notice_content"));
                bundle.putString("notice_title", notice.optString("notice_title"));
                for (String key : new String[]{"notice_show_times", "notice_min_version", "notice_max_version",
                        "notice_free_paid_all_users"}) {
                    bundle.putInt(key, notice.optInt(key));
                }
                bundle.putInt("notice_id", notice.optInt("notice_id", -1));
                handler.sendMessage(Message.obtain(handler, 0, bundle));
            }
            if (receiver != null) {
                receiver.send(0, result);
            }
        } catch (Exception e) {
            // No answer: the check's screen keeps saying that it failed.
            e.printStackTrace();
        } finally {
            checking.decrementAndGet();
        }
    }

    /** The server's answer, or the cached one when it may stand; a new answer is cached. */
    private String fetch(boolean useCache) throws Exception {
        SharedPreferences prefs = PreferenceHolder.from(this).getPreferences();
        String cached = prefs.getString("pref_update_cache", null);
        if (useCache && cached != null && System.currentTimeMillis() - prefs.getLong("pref_update_cache_time", 0) < CACHE_TIME) {
            return cached;
        }
        String answer = HttpClientUtils.doGet("http://" + ChargingVersionService.getServerIp(this)
                + "/kklauncher/update/update_config.txt", new Bundle());
        prefs.edit().putString("pref_update_cache", answer).putLong("pref_update_cache_time", System.currentTimeMillis()).commit();
        return answer;
    }

    /** The notice as a notification under its title; a tap shows it as its dialog. */
    void showNotice(String title) {
        Intent dialog = new Intent(this, CheckUpdateActivity.class).putExtra("extra_push_message", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.store_tab_new)
                .setContentTitle(title)
                .setContentText(PreferenceHolder.from(this).getPreferences().getString("notice_show_msg", ""))
                .setContentIntent(PendingIntent.getActivity(this, 0, dialog, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(R.string.notice, notification);
    }
}
