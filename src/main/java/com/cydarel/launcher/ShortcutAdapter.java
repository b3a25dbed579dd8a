/*
 * Backs a list with the activity's items, reading them at each call, so counts and rows follow
 * changes to that list. Each row uses the platform's icon-and-text layout.
 */
package com.cydarel.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The rows of the launcher's own shortcut list: each item's icon and label.
 */
final class ShortcutAdapter extends BaseAdapter {
    final ShortcutActivity activity;

    ShortcutAdapter(ShortcutActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row only gets its icon and text set again. New rows are inflated unattached,
        // since the list attaches them itself.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.activity_list_item, parent, false);
        // The cast throws if an item is not a ShortcutItem.
        ShortcutItem item = (ShortcutItem) getItem(position);
        ((ImageView) row.findViewById(android.R.id.icon)).setImageResource(item.iconResId);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.labelResId);
        return row;
    }
}
