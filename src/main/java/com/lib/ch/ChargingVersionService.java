/*
 * Fetches a remote JSON config on the IntentService worker thread, stores its fields in the
 * multi-process preferences file charging_version_name, and decides whether the lock screen is
 * enabled for the installed app version. setRequestUrl must run in the same process before start,
 * because an empty requestUrl makes each intent do nothing. A parsed config also stamps
 * cache_time, which isCacheExpired compares against a 12-hour limit. It then sends the
 * VERSION_CONTROL_ACTION broadcast so that listeners can re-read the stored values.
 */
package com.lib.ch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydarel.launcher.util.HttpClientUtils;
import com.stats.agent.AnalyticsAgent;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingVersionService extends IntentService {
    public final static String serviceName = ChargingVersionService.class.getName();

    /**
     * Held only in memory, so it resets to empty whenever the process restarts.
     */
    private static String requestUrl = "";

    private static int batUseOld = -1;

    public ChargingVersionService() {
        super(serviceName);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle param = new Bundle();
        String content = "";
        if (!TextUtils.isEmpty(requestUrl)) {
            try {
                // A download failure leaves content empty, which skips the parsing, the cache_time
                // stamp and the broadcast.
                content = HttpClientUtils.doGet(requestUrl, param);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                AnalyticsAgent.reportError(getApplicationContext(), e);
            }
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    // optInt gives 0 for a missing or non-numeric key, except where a default is
                    // passed: ch_style 1, da2_add_afthour 2 and da_notadd_inday 7.
                    int confVersion = json.optInt("conf_version");
                    int chNewVShowProp = json.optInt("ch_newv_shad_f");
                    int chOldVShowProp = json.optInt("ch_oldv_shad_f");
                    int chAllTimeShowFlag = json.optInt("ch_alltime_sh_f");
                    int chVEnable = json.optInt("ch_v_enable");
                    int batUseOldFlag = json.optInt("bat_useold_f");
                    String fpId = json.optString("fp_id");
                    int fpReqInterval = json.optInt("fp_req_intermin");
                    int fpReqNum = json.optInt("fp_req_num");
                    int fpDeskShowBigFlag = json.optInt("fp_desk_r_showbig_f");
                    int fpRefDeskInterval = json.optInt("fp_ref_desk_r_intermin");
                    int fpRefDeskScreenOnFlag = json.optInt("fp_ref_desk_r_screenon_f");
                    String serverIp = json.optString("server_ip", "203.0.113.10");
                    int chStyle = json.optInt("ch_style", 1);
                    int daNewVAfterHour = json.optInt("da_newv_afthour");
                    int daOldVAfterHour = json.optInt("da_oldv_afthour");
                    int daVEnable = json.optInt("da_v_enable");
                    int da2AddAfterHour = json.optInt("da2_add_afthour", 2);
                    int da2NotAddInDay = json.optInt("da_notadd_inday", 7);
                    SharedPreferences.Editor editor = getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).edit();
                    // A missing fp_id reads as an empty string and is not written, so the
                    // previously stored value stays.
                    if (!TextUtils.isEmpty(fpId)) {
                        editor.putString("fp_id", fpId);
                    }
                    // The two flag fields ch_alltime_sh_f and bat_useold_f are stored as booleans
                    // that are true only when the value is above 0. commit writes synchronously,
                    // before the version check below reads the same file.
                    editor.putInt("conf_version", confVersion).putInt("ch_v_enable", chVEnable).putInt("ch_newv_shad_f", chNewVShowProp).putInt("ch_oldv_shad_f", chOldVShowProp).
                            putBoolean("ch_alltime_sh_f", chAllTimeShowFlag > 0).putInt("fp_req_intermin", fpReqInterval).putInt("fp_req_num", fpReqNum)
                            .putInt("fp_desk_r_showbig_f", fpDeskShowBigFlag).putInt("fp_ref_desk_r_intermin", fpRefDeskInterval).putInt("fp_ref_desk_r_screenon_f", fpRefDeskScreenOnFlag)
                            .putInt("da_newv_afthour", daNewVAfterHour).putInt("da_oldv_afthour", daOldVAfterHour).
                            putInt("da_v_enable", daVEnable).putInt("da_notadd_inday", da2NotAddInDay).putInt("da2_add_afthour", da2AddAfterHour).putString("server_ip", serverIp).
                            putInt("ch_style", chStyle).putBoolean("bat_useold_f", batUseOldFlag > 0)
                            .commit();
                    batUseOld = batUseOldFlag;
                    // If the package lookup fails, versionCode stays 0.
                    int versionCode = 0;
                    PackageInfo pi = null;
                    try {
                        pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (pi != null) {
                        versionCode = pi.versionCode;
                    }
                    SharedPreferences prefs = getSharedPreferences(getPackageName() + ".lockScreen", Context.MODE_PRIVATE);
                    boolean enableLockScreenFlag = getApplicationContext().getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).getBoolean("charging_screen_show_flag", true);
                    // charging_screen_show_flag defaults to true. When it is false,
                    // is_enable_lock_screen keeps its previous value and no event is logged.
                    if (enableLockScreenFlag) {
                        // Versions up to ch_v_enable count as old and follow ch_oldv_shad_f; newer
                        // ones follow ch_newv_shad_f. Example: with ch_v_enable 150, version code
                        // 150 uses the old flag and 151 the new one. A missing ch_v_enable reads
                        // as 0, so every version code above 0 uses the new flag.
                        if (versionCode <= chVEnable) {
                            if (chOldVShowProp > 0) {
                                prefs.edit().putBoolean("is_enable_lock_screen", true).commit();
                            } else {
                                prefs.edit().putBoolean("is_enable_lock_screen", false).commit();
                            }

                        } else {
                            if (chNewVShowProp > 0) {
                                prefs.edit().putBoolean("is_enable_lock_screen", true).commit();
                            } else {
                                prefs.edit().putBoolean("is_enable_lock_screen", false).commit();
                            }
                        }
                        // Logged whenever the flag check passes, in both the old-version and
                        // new-version branches.
                        AnalyticsAgent.onEvent(getApplicationContext(), "ad_charging_oldv_enable");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is no config leaves cache_time as it was, so the next start asks again.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    AnalyticsAgent.reportError(getApplicationContext(), e);
                    // Other failures are reported and rethrown, so neither cache_time nor the
                    // broadcast is written.
                    throw e;
                }
                getApplicationContext().getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS).
                        edit().putLong("cache_time", System.currentTimeMillis()).commit();

                // Sent only after the commits above, so receivers read the new values.
                sendBroadcast(new Intent(getPackageName() + ".VERSION_CONTROL_ACTION"));
            }
        }
    }

    public static boolean isCacheExpired(Context context) {
        // A missing cache_time reads as -1, so a config that was never fetched counts as expired.
        // The test is strict: exactly 43200000 ms after the stamp the cache is still fresh, and
        // one millisecond later it is expired.
        long time = context.getSharedPreferences(
                "charging_version_name", Context.MODE_MULTI_PROCESS)
                .getLong("cache_time", -1);
        // cached config expires after 12 hours
        return System.currentTimeMillis() - time > 43200000L;
    }

    public static void start(Context c) {
        c.startService(new Intent(c, ChargingVersionService.class));
    }

    public static void setRequestUrl(String url) {
        requestUrl = url;
    }

    public static String getServerIp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
        // Falls back to the same default used when parsing until a config with server_ip has been
        // stored.
        return prefs.getString("server_ip", "203.0.113.10");
    }

}
