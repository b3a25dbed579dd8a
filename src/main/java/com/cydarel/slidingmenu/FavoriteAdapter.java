/*
 * Backs one grid page with a raw list whose items must be ResolveInfo entries, cast on each use.
 * The adapter keeps the list it is given, and setApps swaps in another and refreshes. The
 * savedApps argument is not stored.
 */
package com.cydarel.slidingmenu;

import android.content.Context;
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
import com.cydarel.launcher.util.AppUtils;

import java.util.ArrayList;

/**
 * One page of favourite apps: icon and label of each; a tap starts the app and asks the menu
 * (handler message 4097) to close.
 */
final class FavoriteAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private ArrayList apps;
    private final Handler handler;

    FavoriteAdapter(Context context, ArrayList apps, String savedApps, Handler handler) {
        this.context = context;
        this.apps = apps;
        this.handler = handler;
    }

    /**
     * notifyDataSetChanged makes the grid ask for count and views again, so it shows the new list.
     */
    final void setApps(ArrayList apps) {
        this.apps = apps;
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
        // A recycled row is reused; otherwise it is inflated with the parent for layout params but
        // not attached, which the grid does itself.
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
        // activityInfo gives the package and class of the exact activity to start.
        ActivityInfo activity = ((ResolveInfo) apps.get(position)).activityInfo;
        AppUtils.launchApp(context, activity.packageName, activity.name);
        // The handler is optional; without it the app still starts and the menu is not asked to
        // close.
        if (handler != null) {
            handler.obtainMessage(4097).sendToTarget();
        }
    }
}
