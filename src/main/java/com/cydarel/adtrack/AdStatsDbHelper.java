/*
 * Opens the ad_install.db SQLite file at schema version 2 and defines the adstats table that
 * AdStatsManager and InstallReportTask read and write. The owning manager is kept so that upgrade
 * errors can be reported with its context.
 */
package com.cydarel.adtrack;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.stats.agent.AnalyticsAgent;

final class AdStatsDbHelper extends SQLiteOpenHelper {
    final AdStatsManager owner;

    public AdStatsDbHelper(AdStatsManager adStatsManager, Context context) {
        super(context, "ad_install.db", null, 2);
        this.owner = adStatsManager;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists adstats (id integer not null primary key autoincrement, packagename text not null, stats_type integer not null, ad_type integer not null, stats_time integer not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            try {
                // Moving from version 1 adds the ad_type column. A failure here is reported but
                // not rethrown, so the upgrade still completes.
                db.execSQL("ALTER TABLE adstats ADD COLUMN ad_type integer");
            } catch (Exception e) {
                AnalyticsAgent.reportError(this.owner.context, e);
            }
        }
    }
}
