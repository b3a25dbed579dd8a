/*
 * Credits an installed package to the ad click that most likely led to it. It runs on an AsyncTask
 * worker while holding the AdStatsManager lock that recordAdStats also takes. It prunes stale
 * click rows, reads the newest remaining row for the package, and logs one analytics event chosen
 * by the row's placement code and ad source, plus a total split by source. Packages without a
 * recent click log nothing.
 */
package com.cydarel.adtrack;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.stats.agent.AnalyticsAgent;

final class InstallReportTask extends AsyncTask {
    final AdStatsManager owner;

    InstallReportTask(AdStatsManager adStatsManager) {
        this.owner = adStatsManager;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast works because reportInstall passes a String[] as the whole varargs array, and
        // that array reaches this method unchanged.
        return reportInstalls((String[]) params);
    }

    private Void reportInstalls(String... pkgNames) {
        synchronized (this.owner) {
            try {
                int statsType = -1;
                int adSource = -1;
                // Only the first package name is used; an empty array throws here and ends in the
                // catch below.
                String pkgName = pkgNames[0];
                SQLiteDatabase db = this.owner.dbHelper.getWritableDatabase();
                // drop records older than ten minutes
                db.delete("adstats", "stats_time <= ?", new String[]{String.valueOf(System.currentTimeMillis() - 600000)});
                // The cutoff in the delete above is now minus 600000 ms. A click at time T still
                // counts for a report made before T+600000 ms and is deleted from that moment on.
                // Sorting by stats_time DESC makes the first row the latest click for the package
                // across all placements.
                Cursor c = db.query("adstats", null, "packagename = ?", new String[]{pkgName}, null, null, "stats_time DESC");
                if (c == null || c.getCount() <= 0) {
                    // -1 marks that no click was found, which skips all logging below.
                    statsType = -1;
                    adSource = -1;
                } else {
                    c.moveToFirst();
                    statsType = c.getInt(c.getColumnIndex("stats_type"));
                    adSource = c.getInt(c.getColumnIndex("ad_type"));
                }
                if (c != null) {
                    c.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
                // Each pair of placement code and source maps to at most one specific event.
                // Placements 1 and 8 match any source. Pairs with no branch, such as placement 2
                // with source 3, log only the total below.
                if (statsType != -1) {
                    if (statsType == 2 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_desktop_bat");
                    } else if (statsType == 2 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_desktop_kk");
                    } else if (statsType == 2 && adSource == 5) {
                        Stats.logEvent(this.owner.context, "yeah_ad_desktop_install");
                    } else if (statsType == 3 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_gamefolder_bat");
                    } else if (statsType == 7 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_tool_box_bat");
                    } else if (statsType == 7 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_tool_box_kk");
                    } else if (statsType == 4 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_widget_bat");
                    } else if (statsType == 4 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_widget_kk");
                    } else if (statsType == 0 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_bat");
                    } else if (statsType == 0 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_kk");
                    } else if (statsType == 0 && adSource == 5) {
                        // Example: placement 0 with source 5 logs this event, then the typed
                        // kk_offer_install_para event with type yeah, then
                        // installed_ad_other_total because the source is not 0.
                        Stats.logEvent(this.owner.context, "yeah_ad_apppick_install");
                        Stats.logEventWithType(this.owner.context, "kk_offer_install_para", "yeah");
                    } else if (statsType == 0 && adSource == 3) {
                        Stats.logEvent(this.owner.context, "motive_ad_apppick_install");
                        Stats.logEventWithType(this.owner.context, "kk_offer_install_para", "motive");
                    } else if (statsType == 6 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "install_ad_from_install_monitor_popup_kk");
                    } else if (statsType == 6 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_install_monitor_popup_bat");
                    } else if (statsType == 11 && adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_ext_kk");
                    } else if (statsType == 11 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_apppick_ext_bat");
                    } else if (statsType == 1) {
                        Stats.logEvent(this.owner.context, "installed_ad_from_shuffle");
                    } else if (statsType == 8) {
                        Stats.logEvent(this.owner.context, "installed_bat_ad_from_recent");
                    } else if (statsType == 10 && adSource == 5) {
                        Stats.logEvent(this.owner.context, "yeah_offer_search_install");
                    } else if (statsType == 10 && adSource == 1) {
                        Stats.logEvent(this.owner.context, "install_bat_ad_from_search_page");
                    }
                    // Source 0 counts toward the kk total and every other source toward other,
                    // even when no specific event matched above.
                    if (adSource == 0) {
                        Stats.logEvent(this.owner.context, "installed_ad_kk_total");
                    } else {
                        Stats.logEvent(this.owner.context, "installed_ad_other_total");
                    }
                    String message = "广告安装类型" + AdStatsManager.getTypeName(statsType) + " 广告源：" + AdStatsManager.getSourceName(adSource);
                }
            } catch (Exception e) {
                // Only the exception message is reported, and the task still returns null.
                AnalyticsAgent.reportErrorMessage(this.owner.context, e.getMessage());
            }
        }
        return null;
    }
}
