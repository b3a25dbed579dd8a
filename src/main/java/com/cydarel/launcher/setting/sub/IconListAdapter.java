/*
 * Feeds the entries of an IconListPreference to a list, one row per entry. It reads the
 * preference's entries, entryIcons, entrySummaries and selectedIndex fields directly on each
 * getView call, so changes to them show once the list redraws. Rows come from the
 * icon_style_list_item layout and show the entry's icon as background, its title, an optional
 * summary and a check mark on the selected index.
 */
package com.cydarel.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.launcher.R;

final class IconListAdapter extends BaseAdapter {

    IconListAdapter(IconListPreference iconListPreference) {
        super();
        this.preference = iconListPreference;

    }

    final IconListPreference preference;

    @Override
    public final Object getItem(int position) {
        return getTitle(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Only a null convertView is inflated, with the parent used for layout params but not
        // attached; reused rows keep their views and have every field set again below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(preference.getContext());

            view = inflater.inflate(R.layout.icon_style_list_item, parent, false);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.mask_image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView summary = (TextView) view.findViewById(R.id.summary);
        CheckedTextView checkbox = (CheckedTextView) view.findViewById(R.id.checked_text);

        // A row layout without a title view is returned as it is.
        if (title != null) {
            // A null icon array hides the icon; otherwise this position's drawable, or none,
            // replaces the background so a reused row drops its old icon.
            if (this.preference.entryIcons == null) {
                if (icon != null)
                    icon.setVisibility(View.GONE);
            } else {
                if (this.preference.entryIcons[position] != null) {
                    icon.setBackgroundDrawable(this.preference.entryIcons[position]);
                } else {
                    icon.setBackgroundDrawable(null);
                }
            }

            title.setText(getTitle(position));
            // Summaries come from one array for all rows; VISIBLE is set again because a reused
            // row may have been hidden before.
            if (this.preference.entrySummaries == null) {
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(this.preference.entrySummaries[position]);
            }

            // Only the row whose position equals selectedIndex is checked; an index of -1 checks
            // none.
            checkbox.setChecked(this.preference.selectedIndex == position);
        }

        return view;
    }

    private CharSequence getTitle(int position) {
        return this.preference.entries[position];
    }

    @Override
    public final int getCount() {
        // Row count is entries.length, so a non-null icon or summary array must be at least that
        // long.
        return this.preference.entries.length;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
