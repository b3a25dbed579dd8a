/*
 * Builds two parallel lists from the drawer's apps, flattened component names and titles, kept
 * index-aligned because every swap touches both. The grid shows only the titles, while the stored
 * order is built from the components. A pick is two taps: the first remembers a position, the
 * second swaps the two entries in both lists and clears the pick.
 */
package com.cydarel.draggablegridviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.cydarel.R;
import com.cydarel.launcher.AppInfo;
import com.cydarel.launcher.AppsCustomizePagedView;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

import java.util.ArrayList;

/**
 * Arranges the drawer's custom order (sort mode 3): the apps in a grid, where a tap on one app and
 * then on another swaps them; done stores the order and answers RESULT_OK.
 */
public class DraggableGridViewPagerTestActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private final ArrayList<String> components = new ArrayList<String>();
    private final ArrayList<String> labels = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * -1 means no app is picked; otherwise it holds the position of the first tap, waiting for the
     * second.
     */
    private int picked = -1;

    /** Opens the screen with the apps in the drawer's order. */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DraggableGridViewPagerTestActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the screen for the result 301 of the drawer's sort setting. */
    public static void launchForResult(Activity activity) {
        // Unlike launch, this lets the caller's onActivityResult see RESULT_OK under request code
        // 301 after done, or a cancel after back.
        activity.startActivityForResult(new Intent(activity, DraggableGridViewPagerTestActivity.class), 301);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_custom_order);
        // The order is the one allApps has when the screen opens; later changes to that list do
        // not reach this screen.
        for (AppInfo app : AppsCustomizePagedView.allApps) {
            components.add(app.componentName.flattenToString());
            labels.add(String.valueOf(app.title));
        }
        // The adapter wraps the labels list itself, so swapping in place and notifying is enough
        // to redraw the grid.
        adapter = new ArrayAdapter<String>(this, R.layout.drawer_custom_order_item, labels);
        GridView grid = (GridView) findViewById(R.id.custom_order_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.custom_order_done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (picked < 0) {
            picked = position;
            view.setSelected(true);
            return;
        }
        // Tapping the picked app again swaps it with itself, which only clears the pick.
        swap(components, picked, position);
        swap(labels, picked, position);
        picked = -1;
        adapter.notifyDataSetChanged();
    }

    private static void swap(ArrayList<String> list, int a, int b) {
        String item = list.get(a);
        list.set(a, list.get(b));
        list.set(b, item);
    }

    @Override
    public void onClick(View v) {
        // Each component is followed by ';', so components A and B give "A;B;", with a separator
        // after the last one too.
        StringBuilder order = new StringBuilder();
        for (String component : components) {
            order.append(component).append(';');
        }
        SettingsPrefs.setCustomAppOrder(this, order.toString());
        SettingsPrefs.setDrawerSortingMode(this, 3);
        setResult(RESULT_OK);
        finish();
    }
}
