/*
 * Reads total and available memory and scans running processes on a worker thread, keeping the two
 * sizes in fields for onPostExecute on the main thread. Icons come from the packages of each
 * process, skipping this app and repeats, and stop at five. The results then fill the owner's
 * title, subtitle, bar and icon row.
 */
package com.cydarel.slidingmenu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydarel.R;
import com.cydarel.cleanupwidget.CleanupWidgetHelper;
import com.cydarel.cleanupwidget.MemoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the memory in use and the other apps running, then shows them: the percentage as title
 * and bar, free and total as subtitle, up to five app icons in the row.
 */
final class CleanupLoadTask extends AsyncTask<Void, Void, ArrayList<Drawable>> {
    final CleanupToolView owner;
    private long total;
    private long available;

    CleanupLoadTask(CleanupToolView owner) {
        this.owner = owner;
    }

    @Override
    protected final ArrayList<Drawable> doInBackground(Void... params) {
        Context context = owner.context;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        total = info.totalMem;
        available = MemoryManager.getAvailableMemory(context);

        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        // One package can appear in several processes; seen keeps each one to a single attempt.
        ArrayList<String> seen = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Both loops stop once five icons are collected, and a null process list yields an empty
        // icon list.
        for (int i = 0; processes != null && i < processes.size() && icons.size() < 5; i++) {
            String[] pkgs = processes.get(i).pkgList;
            for (int j = 0; pkgs != null && j < pkgs.length && icons.size() < 5; j++) {
                if (pkgs[j].equals(context.getPackageName()) || seen.contains(pkgs[j])) {
                    continue;
                }
                // The package is marked before the lookup, so one whose lookup fails is not tried
                // again.
                seen.add(pkgs[j]);
                try {
                    icons.add(pm.getApplicationIcon(pkgs[j]));
                } catch (PackageManager.NameNotFoundException e) {
                    // gone meanwhile
                }
            }
        }
        return icons;
    }

    @Override
    protected final void onPostExecute(ArrayList<Drawable> icons) {
        // Returns when the views are not there yet, or when the total is zero, which would divide
        // by zero below.
        if (owner.titleView == null || total <= 0) {
            return;
        }
        // Multiplying before dividing keeps precision in long: 4 GB total with 1 GB free gives 3
        // GB * 100 / 4 GB = 75.
        int used = (int) ((total - available) * 100 / total);
        owner.titleView.setText(owner.context.getString(R.string.cleanup_title, used));
        owner.subtitleView.setText(owner.context.getString(R.string.cleanup_subtitle,
                CleanupWidgetHelper.formatSize(available), CleanupWidgetHelper.formatSize(total)));
        owner.progressBar.setProgress(used);

        LinearLayout row = (LinearLayout) owner.findViewById(R.id.app_icons);
        // Clearing first means each load replaces the old icons instead of adding to them.
        row.removeAllViews();
        // Each icon is square, four times the cleanup_icon_margin dimension on a side.
        int size = owner.getResources().getDimensionPixelSize(R.dimen.cleanup_icon_margin) * 4;
        for (Drawable icon : icons) {
            ImageView view = new ImageView(owner.context);
            view.setImageDrawable(icon);
            row.addView(view, new LinearLayout.LayoutParams(size, size));
        }
    }
}
