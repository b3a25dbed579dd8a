package com.cydarel.launcher.theme.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydarel.launcher.LauncherApplication;
import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lock-screen themes of the served locker config that are not installed. A tap opens the
 * theme's store page. Without a network the offline note shows over the list.
 */
public class LockerOnlineView extends android.widget.FrameLayout implements AdapterView.OnItemClickListener {
    /** The list was loaded once. */
    static boolean loaded;

    final Context context;
    Dialog progressDialog;
    AsyncTask loadTask;
    int nextIndex;
    final List<ThemeItem> themes = new ArrayList<ThemeItem>();
    private final ThemePreviewAdapter adapter;
    private final GridView grid;

    public LockerOnlineView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.theme_tab_view, this, true);
        adapter = new ThemePreviewAdapter(context, themes);
        adapter.useLargeLayout();
        grid = (GridView) findViewById(R.id.theme_content_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
    }

    static boolean isInstalled(String packageName) {
        return AppUtils.isAppInstalled(LauncherApplication.getAppContext(), packageName);
    }

    /** The packages that are not installed, in their order. */
    static List<String> filterPackages(Context context, List<String> packages) {
        List<String> result = new ArrayList<String>();
        for (String packageName : packages) {
            if (!AppUtils.isAppInstalled(context, packageName)) {
                result.add(packageName);
            }
        }
        return result;
    }

    /** The locker list that the app ships, for when none was served yet. */
    String readCachedConfig() {
        try {
            InputStream in = getResources().openRawResource(R.raw.locker_theme_store);
            try {
                byte[] data = new byte[in.available()];
                int read = in.read(data);
                return read > 0 ? new String(data, 0, read, "UTF-8").trim() : null;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    void showThemeList() {
        findViewById(R.id.theme_offline).setVisibility(GONE);
        adapter.notifyDataSetChanged();
    }

    void showOfflineState() {
        findViewById(R.id.theme_offline).setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** Loads the list again; 1 shows it when done, 2 shows it under the offline note. */
    void onRefresh() {
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        themes.clear();
        nextIndex = 0;
        adapter.notifyDataSetChanged();
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (!loaded) {
            progressDialog = ProgressDialog.show(context, null, context.getString(R.string.theme_loading));
        }
        // The task reads loadTask as it starts: it is set first.
        OnlineThemeLoadTask task = new OnlineThemeLoadTask(this, (byte) 0);
        loadTask = task;
        task.execute(new Integer[]{network != null && network.isConnected() ? 1 : 2});
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = themes.get(position);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.downloadUrl)));
        } catch (android.content.ActivityNotFoundException e) {
            AppUtils.openInMarket(context, item.packageName);
        }
    }
}
