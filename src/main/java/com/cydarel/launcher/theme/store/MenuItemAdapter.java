/*
 * Supplies one text row per label to a list, reusing recycled rows where it can.
 */
package com.cydarel.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydarel.launcher.R;

import java.util.List;

/**
 * The rows of a theme's menu. Each row's tag is its label, which the menu's click listeners
 * compare with the actions' names.
 */
public class MenuItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> labels;

    public MenuItemAdapter(Context context, List<String> labels) {
        this.context = context;
        // The caller's list is held by reference, so its current size and order are what the
        // adapter reports.
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift whenever the labels change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, otherwise inflates the row layout; both paths
        // assume that layout's root is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.theme_menu_item, parent, false));
        row.setText(labels.get(position));
        row.setTag(labels.get(position));
        return row;
    }
}
