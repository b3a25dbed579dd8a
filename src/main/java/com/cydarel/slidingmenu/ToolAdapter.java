package com.cydarel.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.R;

import java.util.ArrayList;

/**
 * The tools grid: one icon and title per tool id. The battery tool's title shows the level the
 * battery receiver last read (owner.batteryLevel), and is kept as owner.batteryTitle for its updates.
 */
final class ToolAdapter extends BaseAdapter {
    /** Every tool, in the order the editor offers them. */
    static final int[] TOOL_IDS = {101, 102, 103, 104, 105, 106};
    private static final int[] ICONS = {R.drawable.tool_cleaner, R.drawable.tool_battery,
            R.drawable.tool_screenshot, R.drawable.tool_mirror, R.drawable.tool_kidzone,
            R.drawable.tool_guest_mode};
    static final int[] TITLES = {R.string.tool_cleaner, R.string.tool_battery,
            R.string.tool_screenshot, R.string.tool_mirror, R.string.tool_kidzone,
            R.string.tool_guest_mode};

    final LOtoolsContainerView owner;
    private ArrayList items = new ArrayList();

    ToolAdapter(LOtoolsContainerView owner) {
        this.owner = owner;
    }

    final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : owner.inflater.inflate(R.layout.loo_tool_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.loo_item_title);
        int id = (Integer) items.get(position);
        int slot = id - 101;
        if (slot >= 0 && slot < ICONS.length) {
            ((ImageView) view.findViewById(R.id.loo_item_icon)).setImageResource(ICONS[slot]);
            title.setText(TITLES[slot]);
        }
        if (id == 102) {
            owner.batteryTitle = title;
            owner.showBatteryLevel();
        } else if (owner.batteryTitle == title) {
            // this recycled view no longer shows the battery tool
            owner.batteryTitle = null;
        }
        return view;
    }
}
