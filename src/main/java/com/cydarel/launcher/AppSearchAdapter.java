/*
 * Keeps its own copy of the app list. On each filter call it rebuilds the results from that copy
 * and tells the attached view to redraw. getView binds each result to a grid icon, and reuses the
 * recycled view when it is one. For each app, matches first tests for a substring, then applies
 * the keypad test to queries made only of digits.
 */
package com.cydarel.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The results of the app search: the apps whose label holds the query, or, for a query of
 * digits, whose label starts with letters of those phone keypad keys.
 */
final class AppSearchAdapter extends BaseAdapter {
    /**
     * Letter-to-key table indexed by c - 'a': 'h' at index 7 gives '4' and 'e' gives '3', so the
     * query "43" matches "Help".
     */
    private static final String KEYPAD = "22233344455566677778889999";

    private final Context context;
    private final List<AppInfo> apps;
    private final ArrayList<AppInfo> results = new ArrayList<AppInfo>();

    AppSearchAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = new ArrayList<AppInfo>(apps);
    }

    void filter(String query) {
        results.clear();
        String q = query.trim().toLowerCase(Locale.getDefault());
        for (AppInfo app : apps) {
            if (matches(String.valueOf(app.title), q)) {
                results.add(app);
            }
        }
        notifyDataSetChanged();
    }

    static boolean matches(String label, String query) {
        String lower = label.toLowerCase(Locale.getDefault());
        if (lower.contains(query)) {
            return true;
        }
        // A query longer than the label can't match, and this check also keeps charAt in range; an
        // empty query has already matched through contains.
        if (!query.matches("[0-9]+") || query.length() > lower.length()) {
            return false;
        }
        for (int i = 0; i < query.length(); i++) {
            char c = lower.charAt(i);
            char key = c >= 'a' && c <= 'z' ? KEYPAD.charAt(c - 'a') : c;
            if (key != query.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PagedViewIcon icon = convertView instanceof PagedViewIcon ? (PagedViewIcon) convertView
                : (PagedViewIcon) LayoutInflater.from(context).inflate(R.layout.apps_grid_item_layout, parent, false);
        icon.applyFromAppInfo(results.get(position), null);
        return icon;
    }
}
