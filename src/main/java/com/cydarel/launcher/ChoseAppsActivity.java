/*
 * Lets the user tick apps from the model's full app list, minus any excluded packages, and edit a
 * title, then returns both to the caller. start packs the preselected components, exclusion
 * string, title and request code into the intent; onCreate turns the components into a set of
 * flattened names that the activity and its adapter share, so a row click only toggles the set and
 * redraws. The Done click walks the sorted list in order and chooses the result's form by request
 * code.
 */
package com.cydarel.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Chooses apps: every app with a check box, those given checked, and a title field. Done answers
 * the caller with the chosen apps under "intent_key_apps" and the title under
 * "intent_key_title": flattened component names for the hidden apps (request 33), one "a;b;"
 * string of them for the locked, the kid zone's, the guest-hidden, the favourite and the tool's apps
 * (68, 70, 71, 51, 52), components otherwise.
 */
public class ChoseAppsActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    static final String EXTRA_SELECTED = "extra_selected_apps";
    static final String EXTRA_TITLE = "extra_title";
    static final String EXTRA_REQUEST = "extra_request_code";
    static final String EXTRA_EXCLUDED = "extra_excluded_packages";
    static final int REQUEST_HIDE_APPS = 33;

    /**
     * Sorted once in onCreate; list positions index straight into it.
     */
    private final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    /**
     * Flattened component names, the same set object the adapter reads.
     */
    private final HashSet<String> selected = new HashSet<String>();
    private EditText titleEdit;
    private ListView list;

    public static void start(Activity activity, ArrayList<ComponentName> selected, String title, int requestCode) {
        start(activity, selected, null, title, requestCode);
    }

    /** With the packages that the list leaves out, as "a;b;". */
    public static void start(Activity activity, ArrayList<ComponentName> selected, String excluded, String title, int requestCode) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra(EXTRA_SELECTED, selected).putExtra(EXTRA_EXCLUDED, excluded)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_REQUEST, requestCode);
        // The request code also travels as an extra, since onClick needs it to pick the result's
        // form.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps);
        ArrayList<ComponentName> given = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        // A missing extra means nothing is preselected.
        for (int i = 0; given != null && i < given.size(); i++) {
            selected.add(given.get(i).flattenToString());
        }
        titleEdit = (EditText) findViewById(R.id.chose_apps_title);
        titleEdit.setText(getIntent().getStringExtra(EXTRA_TITLE));
        apps.addAll(LauncherAppState.getInstance().getModel().allAppsList.data);
        String excluded = getIntent().getStringExtra(EXTRA_EXCLUDED);
        // Walks backwards so removing an entry does not shift the ones still to be checked.
        for (int i = apps.size() - 1; excluded != null && i >= 0; i--) {
            // Both sides get a leading ";" so only whole package names match: excluded "a.b;c;"
            // yields ";a.b;c;", which contains ";c;" but not ";b;". A last package without a
            // trailing ";" is not matched.
            if ((";" + excluded).contains(";" + apps.get(i).componentName.getPackageName() + ";")) {
                apps.remove(i);
            }
        }
        // Sorted after exclusion, so adapter positions match apps.
        AppsCustomizePagedView.sortApps(this, apps);
        list = (ListView) findViewById(R.id.chose_apps_list);
        list.setAdapter(new ChoseAppsAdapter(this, apps, selected));
        list.setOnItemClickListener(this);
        findViewById(R.id.chose_apps_done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the shared set, then redraws so the row's check box follows.
        ChoseAppsAdapter.toggle(selected, apps.get(position));
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        ArrayList<String> flattened = new ArrayList<String>();
        // The result follows the list's sorted order; selected names for apps not in the list,
        // such as excluded ones, are left out.
        for (AppInfo app : apps) {
            if (selected.contains(app.componentName.flattenToString())) {
                chosen.add(app.componentName);
                flattened.add(app.componentName.flattenToString());
            }
        }
        // The title is returned whatever the request.
        Intent result = new Intent().putExtra("intent_key_title", titleEdit.getText().toString());
        int request = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        if (request == REQUEST_HIDE_APPS) {
            result.putStringArrayListExtra("intent_key_apps", flattened);
        } else if (request == 68 || request == 70 || request == 71 || request == 51 || request == 52) {
            // These requests get one string: two apps give "x/.A;y/.B;", and none gives ";".
            result.putExtra("intent_key_apps", TextUtils.join(";", flattened) + ";");
        } else {
            result.putParcelableArrayListExtra("intent_key_apps", chosen);
        }
        // Done always answers RESULT_OK, even with nothing chosen.
        setResult(RESULT_OK, result);
        finish();
    }

    /** The rows: each app's label and whether it is chosen (its flattened component is selected). */
    static final class ChoseAppsAdapter extends BaseAdapter {
        private final Activity activity;
        private ArrayList<AppInfo> apps;
        private HashSet<String> selected;

        ChoseAppsAdapter(Activity activity, ArrayList<AppInfo> apps, HashSet<String> selected) {
            this.activity = activity;
            this.apps = apps;
            this.selected = selected;
        }

        void updateApps(ArrayList<AppInfo> apps) {
            this.apps = apps;
        }

        void updateSelection(HashSet<String> selected) {
            this.selected = selected;
        }

        static void toggle(HashSet<String> selected, AppInfo app) {
            String component = app.componentName.flattenToString();
            // remove returns false when the name was absent, so one call adds or removes.
            if (!selected.remove(component)) {
                selected.add(component);
            }
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and both its label and its check are set again so no stale
            // state remains.
            View row = convertView != null ? convertView
                    : activity.getLayoutInflater().inflate(R.layout.apps_group_select_item, parent, false);
            ((TextView) row.findViewById(R.id.group_app_title)).setText(apps.get(position).title);
            ((CheckBox) row.findViewById(R.id.group_app_check)).setChecked(
                    selected.contains(apps.get(position).componentName.flattenToString()));
            return row;
        }
    }
}
