/*
 * Records ad clicks in the adstats table so that a later package install can be credited to the
 * placement and source of that click. recordAdStats keeps one row per package and placement code,
 * stamps it with the click time, and logs a click total. reportInstall passes the package name to
 * InstallReportTask, which reads the newest row back. Both paths lock on the single manager
 * instance, so they never use the shared database helper at the same time. getTypeName and
 * getSourceName turn the stored codes into labels.
 */
package com.cydarel.adtrack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.stats.agent.AnalyticsAgent;

public final class AdStatsManager {
    private static AdStatsManager instance;
    AdStatsDbHelper dbHelper;
    Context context;

    private AdStatsManager(Context c) {
        this.context = c.getApplicationContext();
        this.dbHelper = new AdStatsDbHelper(this, this.context);
    }

    /**
     * The instance is created on the first call and reused afterwards. Only the application
     * context of that first caller is kept, so later Context arguments are ignored.
     */
    public static AdStatsManager getInstance(Context c) {
        if (instance == null) {
            instance = new AdStatsManager(c);
        }
        return instance;
    }

    /**
     * An existing row for the same package and stats type is updated in place, which replaces its
     * ad_type and time; otherwise a new row is inserted. Example: clicks on package P at placement
     * 0 from source 1 and then from source 0 leave one row with ad_type 0 and the second click's
     * time. The database is closed after each call, and exceptions are reported and swallowed.
     */
    public final void recordAdStats(String pkgName, int adStatsType, int source) {
        synchronized (this) {
            try {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("packagename", pkgName);
                values.put("stats_type", Integer.valueOf(adStatsType));
                values.put("ad_type", Integer.valueOf(source));
                Cursor c = db.query("adstats", null, "packagename = ? and stats_type = ? ", new String[]{pkgName, String.valueOf(adStatsType)}, null, null, null);
                if (c == null || c.getCount() <= 0) {
                    values.put("stats_time", Long.valueOf(System.currentTimeMillis()));
                    db.insert("adstats", null, values);
                } else {
                    c.moveToFirst();
                    int id = c.getInt(c.getColumnIndex("id"));
                    values.put("stats_time", Long.valueOf(System.currentTimeMillis()));
                    db.update("adstats", values, "id = ?", new String[]{String.valueOf(id)});
                }
                if (c != null) {
                    c.close();
                }
                if (db != null && db.isOpen()) {
                    db.close();
                }
                if (source == 0) {
                    Stats.logEvent(this.context, "click_ad_kk_total");
                } else {
                    Stats.logEvent(this.context, "click_ad_other_total");
                }
            } catch (Exception e) {
                AnalyticsAgent.reportError(this.context, e);
            }
        }
    }

    public final void reportInstall(String pkgName) {
        new InstallReportTask(this).execute(new String[]{pkgName});
    }

    /**
     * Codes without a label, such as 5 or 9, give an empty string.
     */
    public static String getTypeName(int type) {
        if (type == 0) {
            return "appPick";
        }
        if (type == 1) {
            return "shuffle";
        }
        if (type == 2) {
            return "desktop";
        }
        if (type == 3) {
            return "gameboost";
        }
        if (type == 4) {
            return "pick_widget";
        }
        if (type == 10) {
            return "search";
        }
        if (type == 6) {
            return "popup";
        }
        if (type == 7) {
            return "toolbox";
        }
        if (type == 8) {
            return "drawer_suggest";
        }
        if (type == 11) {
            return "lib_appPick";
        }
        return "";
    }

    public static String getSourceName(int source) {
        if (source == 0) {
            return "local";
        }
        if (source == 1) {
            return "bat";
        }
        if (source == 5) {
            return "yeah";
        }
        if (source == 3) {
            return "motive";
        }
        return "";
    }
}
