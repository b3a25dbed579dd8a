/*
 * Feeds the activity's offers list to a list view, one row per offer. Row views are reused through
 * an AppPickViewHolder kept in each view's tag. Each bind sets the title, the description, an icon
 * loaded by Picasso and a click listener. Every method reads activity.offers directly, so changes
 * to that list show once notifyDataSetChanged is called.
 */
package com.cydarel.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo.model.AdOffer;
import com.cydarel.launcher.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public final class AppPicksAdapter extends BaseAdapter {
    final AdAppRecommendActivity activity;
    private AdOffer currentPick;
    private HashMap viewCache;

    public AppPicksAdapter(AdAppRecommendActivity activity, Context context) {
        viewCache = new HashMap();
        this.activity = activity;
        // The inflater is stored on the activity, and getView later inflates new rows with it.
        activity.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
    }

    public final int getCount() {
        return activity.offers.size();
    }

    public final Object getItem(int position) {
        return activity.offers.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // currentPick is overwritten on each call, so it only holds the row being bound at that
        // moment.
        currentPick = ((AdOffer) activity.offers.get(position));
        AppPickViewHolder holder;
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.app_pick_item, viewGroup, false);
            holder = new AppPickViewHolder(this);
            holder.title = ((TextView) convertView.findViewById(R.id.app_name));
            holder.subtitle = ((TextView) convertView.findViewById(R.id.app_desc));
            holder.icon = ((ImageView) convertView.findViewById(R.id.icon));
            convertView.setTag(holder);
        } else
            holder = (AppPickViewHolder) convertView.getTag();
        // This is set for reused views too, so a recycled row opens its new offer when tapped, not
        // the one it showed before.
        holder.pick = currentPick;
        Picasso.with(activity.getApplicationContext()).load(currentPick.icon).placeholder(0x7f030000).into(holder.icon);
        holder.title.setText(currentPick.appName);
        holder.subtitle.setText(currentPick.description);
        // The listener reads the offer from the tag at click time, not at bind time.
        convertView.setOnClickListener(new AppPickClickListener(this));
        return convertView;
    }
}
