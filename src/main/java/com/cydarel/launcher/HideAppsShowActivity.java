/*
 * Lists the hidden apps in a grid and starts the one tapped. onCreate keeps from the model's full
 * app list only the apps whose flattened component name is in HiddenAppsStore. It sorts them in
 * the drawer's order and hands them to an AppSearchAdapter. The static shown flag follows onResume
 * and onPause.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydarel.launcher.store.HiddenAppsStore;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The hidden apps, which the drawer leaves out: a tap starts one.
 */
public class HideAppsShowActivity extends Activity implements AdapterView.OnItemClickListener {
    /** True while the screen shows; the drawer keeps its content hidden meanwhile. */
    static boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show);
        HashSet<String> hidden = HiddenAppsStore.getInstance(this).getHiddenApps();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        for (AppInfo app : LauncherAppState.getInstance().getModel().allAppsList.data) {
            // Matches on the flattened string, the form the store keeps; a stored name with no app
            // in the model simply doesn't appear.
            if (hidden.contains(app.componentName.flattenToString())) {
                apps.add(app);
            }
        }
        AppsCustomizePagedView.sortApps(this, apps);
        GridView grid = (GridView) findViewById(R.id.hidden_apps_grid);
        AppSearchAdapter adapter = new AppSearchAdapter(this, apps);
        adapter.filter("");
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item's own intent is copied into a new Intent, which is then started.
        startActivity(new Intent(((AppInfo) parent.getItemAtPosition(position)).intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        shown = false;
    }
}
