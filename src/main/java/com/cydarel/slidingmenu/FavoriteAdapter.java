package com.cydarel.slidingmenu;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.R;

import java.util.ArrayList;

/**
 * One page of favourite apps: icon and label of each; a tap starts the app and asks the menu
 * (handler message 4097) to close.
 */
final class FavoriteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private ArrayList apps;
    String savedApps;
    private final Handler handler;

    FavoriteAdapter(Context context, ArrayList apps, String savedApps, Handler handler) {
        this.context = context;
        this.apps = apps;
        this.savedApps = savedApps;
        this.handler = handler;
    }

    final void setApps(ArrayList apps, String savedApps) {
        this.apps = apps;
        this.savedApps = savedApps;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.loo_tool_item, parent, false);
        ResolveInfo app = (ResolveInfo) apps.get(position);
        PackageManager pm = context.getPackageManager();
        ((ImageView) view.findViewById(R.id.loo_item_icon)).setImageDrawable(app.loadIcon(pm));
        ((TextView) view.findViewById(R.id.loo_item_title)).setText(app.loadLabel(pm));
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityInfo activity = ((ResolveInfo) apps.get(position)).activityInfo;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(activity.packageName, activity.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // removed since the list was read
        }
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }
}
