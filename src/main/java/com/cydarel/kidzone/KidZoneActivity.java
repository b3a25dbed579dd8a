/*
 * Shows the apps that AppUtils.getFavoriteApps returns for the kid zone setting as a grid of their
 * labels, keeping the ResolveInfo list so a tapped position maps back to its activity. An empty
 * list shows the empty view over the grid. A tap builds an explicit launcher intent for that
 * activity; a failed start is ignored.
 */
package com.cydarel.kidzone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.cydarel.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;

/**
 * The kid zone: only the apps its settings name, a tap starts one. The tools menu announces the
 * start (com.cydarel.ACTION_KIDZONE_ACTIVITY); leaving it announces the end
 * (com.cydarel.ACTION_KIDZONE_FINISH).
 */
public class KidZoneActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Index-aligned with the grid's labels; onItemClick relies on the positions matching.
     */
    private ArrayList<ResolveInfo> apps;

    public static void start(Context context) {
        context.startActivity(new Intent(context, KidZoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_activity);
        setTitle(R.string.kidzone_title);
        apps = AppUtils.getFavoriteApps(this, SettingsPrefs.getKidZoneSettings(this));
        ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(getPackageManager()));
        }
        GridView grid = (GridView) findViewById(R.id.kidzone_grid);
        // simple_list_item_1 shows each label as plain text, without icons.
        grid.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
        grid.setOnItemClickListener(this);
        findViewById(R.id.kidzone_empty).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Package and class from the stored ResolveInfo make an explicit MAIN/LAUNCHER intent, so
        // the app opens at its main entry.
        ActivityInfo activity = apps.get(position).activityInfo;
        try {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(activity.packageName, activity.name)));
        } catch (ActivityNotFoundException e) {
            // removed since the zone opened
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the system recreates the screen, for example after rotation,
        // so the end is announced only when the zone is really left.
        if (isFinishing()) {
            sendBroadcast(new Intent("com.cydarel.ACTION_KIDZONE_FINISH"));
        }
    }
}
