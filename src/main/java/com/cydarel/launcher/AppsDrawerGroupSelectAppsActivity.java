/*
 * Shows the apps in a list with check boxes and keeps the chosen ones as flattened component names
 * in selectedApps, which the adapter and the listeners share. An item click toggles one entry, the
 * select-all box replaces the whole set, and saving writes the set to the apps store under the
 * group id. The list starts empty; the task started at the end of onCreate runs after the adapter
 * and listeners exist.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.cydarel.launcher.store.HiddenAppsStore;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Picks the apps of a drawer group (extra "group_id"): every app with a check box, a box that
 * selects all, and save and cancel buttons.
 */
public class AppsDrawerGroupSelectAppsActivity extends Activity {
    public static final String EXTRA_GROUP_ID = "group_id";

    String groupId;
    LauncherModel model;
    HiddenAppsStore appsStore;
    /**
     * Holds ComponentName.flattenToString() strings, the same form each app is compared by and the
     * store is given.
     */
    HashSet<String> selectedApps = new HashSet<String>();
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
    ChoseAppsActivity.ChoseAppsAdapter adapter;
    ListView listView;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_group_select);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        model = LauncherAppState.getInstance().getModel();
        listView = (ListView) findViewById(R.id.group_apps_list);
        adapter = new ChoseAppsActivity.ChoseAppsAdapter(this, apps, selectedApps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChoseAppsActivity.ChoseAppsAdapter.toggle(selectedApps, apps.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        checkBox = (CheckBox) findViewById(R.id.group_select_all);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Checking selects each app of allApps, the list given through setAllApps rather
                // than the shown list; unchecking leaves the selection empty.
                selectedApps.clear();
                if (checked) {
                    for (AppInfo app : allApps) {
                        selectedApps.add(app.componentName.flattenToString());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.group_select_all_row).setOnClickListener(new CheckToggleClickListener(this));
        findViewById(R.id.group_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.group_cancel).setOnClickListener(new CancelClickListener(this));
        new LoadAppsTask(this).execute();
    }

    /** Keeps only the selected apps that are still installed. */
    void prepareSelection() {
        HashSet<String> installed = new HashSet<String>();
        for (AppInfo app : apps) {
            installed.add(app.componentName.flattenToString());
        }
        // Entries of apps no longer in the list drop out: selected {a, b} with installed {a, c}
        // leaves {a}, and an empty app list clears the whole selection.
        selectedApps.retainAll(installed);
        adapter.updateSelection(selectedApps);
    }

    void setAllApps(ArrayList<AppInfo> apps) {
        allApps = apps;
    }

    void saveSelection() {
        appsStore.setGroupApps(groupId, selectedApps);
        // Marks the settings dirty after the store write, as the other drawer setting listeners
        // do.
        LauncherSetting.setDirty(true);
    }
}
