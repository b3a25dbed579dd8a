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

/**
 * Tab of themes not yet usable: config themes whose app is not installed, and downloadable themes
 * with no local file.
 */
public class ThemeOnlineView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ThemePreviewAdapter adapter;
    private boolean needsLoad = true;
    private List notDownloadedThemes;
    private BroadcastReceiver receiver = new OnlineRefreshReceiver(this);
    private List allThemes;
    private int nextOrder = 0;
    public static String uninstalledThemeAction = "action_uninstalled_theme";
    private Context context;

    public ThemeOnlineView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        initView();
    }

    public ThemeOnlineView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        initView();
    }

    public ThemeOnlineView(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.theme_tab_view, this, true);
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.gridView = ((GridView) findViewById(R.id.theme_content_grid));
        this.gridView.setOnItemClickListener(this);
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // Builds, mixes and shuffles the list only on the first show. App themes and downloadable
        // themes are split first.
        if (this.needsLoad) {
            loadAllThemes();
            if (this.adapter != null) {
                this.adapter.release();
            }
            List localObject2 = this.allThemes;
            List localObject1 = new ArrayList();
            List localObject3 = new ArrayList();
            ArrayList localObject4 = new ArrayList();
            Iterator localIterator = localObject2.iterator();
            while (localIterator.hasNext()) {
                ThemeItem localItem = (ThemeItem) localIterator.next();
                if (localItem.online) {
                    localObject3.add(localItem);
                } else {
                    localObject1.add(localItem);
                }
            }
            // Place the first ten downloadable themes after the first ten app themes
            if (localObject3.size() > 10) {
                // For example, 15 app and 12 downloadable themes give app 0–9, downloadable 0–9,
                // app 10–14, then downloadable 10–11.
                if (localObject1.size() > 10) {
                    localObject1.addAll(10, localObject3.subList(0, 10));
                    localObject1.addAll(localObject3.subList(10, localObject3.size()));
                } else {
                    // With ten or fewer app themes, the loaded order is kept: app themes, then
                    // downloadable ones.
                    localObject1 = localObject2;
                }
            } else {
                localObject1.addAll(localObject3);
            }
            // Only the first 20 rows are shuffled, so later rows keep their order.
            if (localObject1.size() > 20) {
                Collections.shuffle(localObject1.subList(0, 20));
            } else {
                Collections.shuffle(localObject1);
            }
            // allThemes is replaced here, and the new adapter holds this list.
            this.allThemes = localObject1;
            this.adapter = new ThemePreviewAdapter(this.context, this.allThemes);
            this.adapter.useLargeLayout();
            this.gridView.setNumColumns(this.context.getResources().getInteger(R.integer.theme_grid_column_count));
            this.gridView.setAdapter(this.adapter);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(uninstalledThemeAction);
            this.context.registerReceiver(this.receiver, localIntentFilter);
            this.needsLoad = false;
        }
        Context context = this.context;
    }

    @Override
    protected final void onHide() {
        super.onHide();
        Context context = this.context;
    }

    /**
     * Remote app themes load before downloadable ones. nextOrder is never reset, so order values
     * keep growing across refreshes.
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

    /**
     * Uses the older config without a min_version check. Only themes whose app is not installed
     * are kept.
     */
    private void loadRemoteThemes() {
        String str = "";
        try {
            str = ThemeConfigService.readThemeConfig();
        } catch (Exception localException2) {
            str = readBundledConfig();
        }
        if (str == null) {
            return;
        }
        try {
            JSONArray localJSONArray = new JSONObject(str).getJSONArray("themes");
            for (int i = 0; i < localJSONArray.length(); i++) {
                JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                ThemeItem localThemeItem = new ThemeItem();
                localThemeItem.packageName = localJSONObject.optString("package_name");
                if (AppUtils.isChineseLocale()) {
                    localThemeItem.name = localJSONObject.optString("theme_name_cn");
                } else {
                    localThemeItem.name = localJSONObject.optString("theme_name_en");
                }
                localThemeItem.dir = ThemeConfigService.getIconPath(localThemeItem.packageName);
                localThemeItem.preview = localJSONObject.optString("theme_preview");
                localThemeItem.hotTag = localJSONObject.optInt("new_hot_tag");
                if (!AppUtils.isAppInstalled(this.context, localThemeItem.packageName)) {
                    localThemeItem.order = this.nextOrder;
                    this.nextOrder++;
                    this.allThemes.add(localThemeItem);
                }
            }
        } catch (Exception localException4) {
            localException4.printStackTrace();
        }
    }

    /**
     * Uses the new config and skips entries needing a newer app version. Only themes with no file
     * under the external Theme directory are kept.
     */
    private void loadUninstalledThemes() {
        String str = "";
        try {
            str = ThemeConfigService.readNewThemeConfig();
        } catch (Exception localException3) {
            str = readBundledConfig();
        }
        if (str != null) {
            if (this.notDownloadedThemes != null) {
                this.notDownloadedThemes.clear();
            } else {
                this.notDownloadedThemes = new ArrayList();
            }
            try {
                JSONArray localJSONArray = new JSONObject(str).getJSONArray("themes");
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    if (localJSONObject.optInt("min_version") <= AppUtils.getVersionCode(this.context)) {
                        ThemeItem localThemeItem = new ThemeItem();
                        localThemeItem.packageName = localJSONObject.optString("package_name");
                        if (AppUtils.isChineseLocale()) {
                            localThemeItem.name = localJSONObject.optString("theme_name_cn");
                        } else {
                            localThemeItem.name = localJSONObject.optString("theme_name_en");
                        }
                        localThemeItem.dir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Theme/");
                        localThemeItem.preview = localJSONObject.optString("theme_preview");
                        localThemeItem.hotTag = localJSONObject.optInt("new_hot_tag");
                        localThemeItem.apkUrl = localJSONObject.optString("apk_url");
                        localThemeItem.online = true;
                        // The downloaded theme file is named after the package name without its fixed prefix
                        String str2 = localThemeItem.packageName.substring(22);
                        File localFile = new File(localThemeItem.dir + str2);
                        if (!localFile.exists()) {
                            localThemeItem.order = this.nextOrder;
                            this.nextOrder = (1 + this.nextOrder);
                            this.notDownloadedThemes.add(localThemeItem);
                        }
                    }
                }
                Iterator localIterator = this.notDownloadedThemes.iterator();
                while (localIterator.hasNext()) {
                    ThemeItem localThemeItem2 = (ThemeItem) localIterator.next();
                    this.allThemes.add(localThemeItem2);
                }
            } catch (Exception localException5) {
                localException5.printStackTrace();
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        this.needsLoad = false;
        this.context.unregisterReceiver(this.receiver);
        this.allThemes.clear();
        this.adapter.release();
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Downloadable themes ask for confirmation, then ThemeActionListener gets the APK URL and
        // target directory. App themes open their package.
        ThemeItem localThemeItem = (ThemeItem) this.allThemes.get(paramInt);
        if (localThemeItem.online) {
            String str1 = localThemeItem.apkUrl;
            String str2 = localThemeItem.dir;
            new AlertDialog.Builder(this.context).setMessage(getResources().getString(R.string.theme_dialog_title)).setPositiveButton(getResources().getString(R.string.download), new ThemeActionListener(this, str1, str2)).setNegativeButton(getResources().getString(R.string.cancel), null).show();
        } else {
            AppUtils.openPackage(this.context, localThemeItem.packageName);
        }
        new StringBuilder("onLineTab_position: ").append(paramInt);
        Stats.logEventWithType(this.context, "theme_click_para", localThemeItem.name);
    }

    /**
     * Returns null when nothing could be read. Unlike the installed tab, nothing is cached.
     */
    private String readBundledConfig() {
        InputStream localInputStream = getResources().openRawResource(R.raw.theme_store);
        String str = null;
        try {
            byte[] arrayOfByte = new byte[localInputStream.available()];
            int read = localInputStream.read(arrayOfByte);
            if (read > 0)
                str = new String(arrayOfByte, 0, read).trim();
        } catch (IOException localIOException1) {
        } finally {
            try {
                localInputStream.close();
            } catch (IOException localIOException2) {
            }
        }
        return str;
    }

    @Override
    public final void onRefresh() {
        // Refills the same list in load order. The mixing and shuffle from onShow are not redone.
        loadAllThemes();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Downloads the theme APK in the background into the given directory.
     */
    protected final void downloadTheme(String apkUrl, String dir) {
        new ThemeDownloadTask(apkUrl, dir, context).execute(new Void[0]);
    }
}
