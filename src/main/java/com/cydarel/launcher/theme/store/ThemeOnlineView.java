/*
 * Builds the online tab's grid of themes not yet on the device. It lists entries from the remote
 * theme config whose package isn't installed, then entries from the newer config whose downloaded
 * file is missing. onShow loads once, interleaves and partly shuffles the list, binds a
 * large-layout ThemePreviewAdapter and registers receiver; onRefresh reloads into the same list.
 * Tapping a downloadable entry asks for confirmation through ThemeActionListener, and other
 * entries open their package. nextOrder keeps counting across loads, so every item created gets a
 * distinct order value.
 */
package com.cydarel.launcher.theme.store;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydarel.adtrack.Stats;
import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.theme.store.config.ThemeConfigService;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.ThemeDownloadTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ThemePreviewAdapter adapter;
    private boolean needsLoad = true;
    /**
     * Reused buffer of downloadable themes, copied into allThemes after parsing.
     */
    private List notDownloadedThemes;
    private BroadcastReceiver receiver = new OnlineRefreshReceiver(this);
    private List allThemes;
    private int nextOrder = 0;
    public static String uninstalledThemeAction = "action_uninstalled_theme";
    private Context context;

    public ThemeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ThemeOnlineView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.theme_tab_view, this, true);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gridView = ((GridView) findViewById(R.id.theme_content_grid));
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // Only the first show loads and arranges the list.
        if (this.needsLoad) {
            loadAllThemes();
            if (this.adapter != null) {
                this.adapter.release();
            }
            List loaded = this.allThemes;
            List mixed = new ArrayList();
            List downloadable = new ArrayList();
            // Entries are split by the online flag: app themes from the remote config go to mixed,
            // downloadable ones to downloadable.
            Iterator iterator = loaded.iterator();
            while (iterator.hasNext()) {
                ThemeItem item = (ThemeItem) iterator.next();
                if (item.online) {
                    downloadable.add(item);
                } else {
                    mixed.add(item);
                }
            }
            // Place the first ten downloadable themes after the first ten app themes
            if (downloadable.size() > 10) {
                // For example, 15 app and 12 downloadable themes give app 1 to 10, downloadable 1
                // to 10, app 11 to 15, then downloadable 11 to 12. With 10 or fewer app themes,
                // the loaded order (all app themes, then all downloadable) is kept.
                if (mixed.size() > 10) {
                    mixed.addAll(10, downloadable.subList(0, 10));
                    mixed.addAll(downloadable.subList(10, downloadable.size()));
                } else {
                    mixed = loaded;
                }
            } else {
                mixed.addAll(downloadable);
            }
            if (mixed.size() > 20) {
                // Shuffling the subList view reorders mixed itself, so the first 20 positions vary
                // between shows while the tail keeps its arrangement.
                Collections.shuffle(mixed.subList(0, 20));
            } else {
                Collections.shuffle(mixed);
            }
            // allThemes now refers to the arranged list, which the adapter and onItemClick index
            // into.
            this.allThemes = mixed;
            this.adapter = new ThemePreviewAdapter(this.context, this.allThemes);
            this.adapter.useLargeLayout();
            this.gridView.setNumColumns(this.context.getResources().getInteger(R.integer.theme_grid_column_count));
            this.gridView.setAdapter(this.adapter);
            IntentFilter filter = new IntentFilter();
            filter.addAction(uninstalledThemeAction);
            this.context.registerReceiver(this.receiver, filter);
            this.needsLoad = false;
        }
    }

    @Override
    protected final void onHide() {
        super.onHide();
    }

    /**
     * Clears the list in place, then appends remote app themes before downloadable ones; onShow
     * relies on that order when it keeps the loaded list as is.
     */
    private void loadAllThemes() {
        if (this.allThemes != null) {
            this.allThemes.clear();
        } else {
            this.allThemes = new ArrayList();
        }
        loadRemoteThemes();
        loadUninstalledThemes();
    }

    private void loadRemoteThemes() {
        String config = "";
        try {
            // If reading the remote config throws, the raw theme_store resource is used; a null
            // result adds nothing.
            config = ThemeConfigService.readThemeConfig();
        } catch (Exception e) {
            config = readBundledConfig();
        }
        if (config == null) {
            return;
        }
        try {
            JSONArray themes = new JSONObject(config).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject themeJson = themes.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                item.packageName = themeJson.optString("package_name");
                if (AppUtils.isChineseLocale()) {
                    item.name = themeJson.optString("theme_name_cn");
                } else {
                    item.name = themeJson.optString("theme_name_en");
                }
                item.dir = ThemeConfigService.getIconPath(item.packageName);
                item.preview = themeJson.optString("theme_preview");
                item.hotTag = themeJson.optInt("new_hot_tag");
                // Only themes whose package is not installed are listed.
                if (!AppUtils.isAppInstalled(this.context, item.packageName)) {
                    item.order = this.nextOrder;
                    this.nextOrder++;
                    this.allThemes.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUninstalledThemes() {
        String config = "";
        try {
            config = ThemeConfigService.readNewThemeConfig();
        } catch (Exception e) {
            config = readBundledConfig();
        }
        if (config != null) {
            if (this.notDownloadedThemes != null) {
                this.notDownloadedThemes.clear();
            } else {
                this.notDownloadedThemes = new ArrayList();
            }
            try {
                JSONArray themes = new JSONObject(config).getJSONArray("themes");
                for (int i = 0; i < themes.length(); i++) {
                    JSONObject themeJson = themes.getJSONObject(i);
                    // A missing min_version reads as 0 and passes the version-code check.
                    if (themeJson.optInt("min_version") <= AppUtils.getVersionCode(this.context)) {
                        ThemeItem item = new ThemeItem();
                        item.packageName = themeJson.optString("package_name");
                        if (AppUtils.isChineseLocale()) {
                            item.name = themeJson.optString("theme_name_cn");
                        } else {
                            item.name = themeJson.optString("theme_name_en");
                        }
                        item.dir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Theme/");
                        item.preview = themeJson.optString("theme_preview");
                        item.hotTag = themeJson.optInt("new_hot_tag");
                        item.apkUrl = themeJson.optString("apk_url");
                        item.online = true;
                        // The downloaded theme file is named after the package name without its fixed prefix
                        String fileName = item.packageName.substring(22);
                        File file = new File(item.dir + fileName);
                        // Kept only when no downloaded file exists; the installed tab lists the
                        // ones that do.
                        if (!file.exists()) {
                            item.order = this.nextOrder;
                            this.nextOrder = (1 + this.nextOrder);
                            this.notDownloadedThemes.add(item);
                        }
                    }
                }
                Iterator iterator = this.notDownloadedThemes.iterator();
                while (iterator.hasNext()) {
                    this.allThemes.add(iterator.next());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Expects onShow to have run, since the receiver, list and adapter only exist after the
        // first load.
        this.needsLoad = false;
        this.context.unregisterReceiver(this.receiver);
        this.allThemes.clear();
        this.adapter.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = (ThemeItem) this.allThemes.get(position);
        // ThemeActionListener receives the apk URL and the external Theme folder as the download
        // target.
        if (item.online) {
            new AlertDialog.Builder(this.context).setMessage(getResources().getString(R.string.theme_dialog_title)).setPositiveButton(getResources().getString(R.string.download), new ThemeActionListener(this, item.apkUrl, item.dir)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
        } else {
            AppUtils.openPackage(this.context, item.packageName);
        }
        new StringBuilder("onLineTab_position: ").append(position);
        Stats.logEventWithType(this.context, "theme_click_para", item.name);
    }

    /**
     * Keeps no state: returns null on an IO error or an empty read.
     */
    private String readBundledConfig() {
        InputStream in = getResources().openRawResource(R.raw.theme_store);
        String config = null;
        try {
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            if (read > 0)
                config = new String(buffer, 0, read).trim();
        } catch (IOException e) {
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return config;
    }

    @Override
    public final void onRefresh() {
        loadAllThemes();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a ThemeDownloadTask for the apk URL and target folder.
     */
    protected final void downloadTheme(String apkUrl, String dir) {
        new ThemeDownloadTask(apkUrl, dir, context).execute(new Void[0]);
    }
}
