/*
 * Variant of the icon list adapter for an IconListPreference: rows from the same
 * icon_style_list_item layout, but each title is drawn in one fixed colour from resources and the
 * summary and arrow views are always hidden, leaving icon, title and check mark. Data is read
 * straight from the preference's entries, entryIcons and selectedIndex on every getView call.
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

final class IconListSimpleAdapter extends BaseAdapter {

    IconListSimpleAdapter(IconListPreference iconListPreference) {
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
        // Only a null convertView is inflated; reused rows keep their views and get every field
        // set again below.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(preference.getContext());

            view = inflater.inflate(R.layout.icon_style_list_item, parent, false);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.mask_image);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTextColor(this.preference.getContext().getResources().getColor(R.color.com_mixpanel_android_signup_background_color));
        TextView summary = (TextView) view.findViewById(R.id.summary);
        CheckedTextView checkbox = (CheckedTextView) view.findViewById(R.id.checked_text);
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);

        if (title != null) {
            // A null icon array hides the icon; otherwise this position's drawable, or null,
            // replaces the background so a reused row drops its old icon.
            if (this.preference.entryIcons == null)
                icon.setVisibility(View.GONE);
            else {
                if (this.preference.entryIcons[position] != null) {
                    icon.setBackgroundDrawable(this.preference.entryIcons[position]);
                } else {
                    icon.setBackgroundDrawable(null);
                }
            }
            title.setText(getTitle(position));
            // Summary and arrow are hidden on every bind, whatever entrySummaries holds.
            summary.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);

            // Check mark follows selectedIndex; -1 leaves all rows unchecked.
            checkbox.setChecked(this.preference.selectedIndex == position);
        }

        return view;
    }

    private CharSequence getTitle(int position) {
        return this.preference.entries[position];
    }

    @Override
    public final int getCount() {
        // entries.length sets the row count; a non-null entryIcons must cover every index.
        return this.preference.entries.length;
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as the row id.
        return position;
    }
}
