/*
 * Builds the grid of themes available on the device: two built-in entries, apps that answer
 * several theme or icon-pack intent queries, and downloaded theme files listed in the newer theme
 * config. themeItems holds the grid order and positionByPackage maps each package name to its
 * index there, so loadThemes rebuilds both together and they must stay in step. onCreate must run
 * before onShow, which loads once, binds a ThemePreviewAdapter and registers themeReceiver;
 * onRefresh reloads in place. Tapping an item opens a menu dialog handled by
 * ThemeItemClickListener. applyTheme either broadcasts a downloaded theme file or posts a delayed
 * ThemeApplyTask for installed packages, and finishApply closes the progress dialog and redraws.
 */
package com.cydarel.launcher.theme.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.cydarel.adtrack.Stats;
import com.cydarel.launcher.LauncherApplication;
import com.cydarel.launcher.R;
import com.cydarel.launcher.dialog.ThemeMenuDialog;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.theme.store.model.ThemeItem;
import com.cydarel.launcher.theme.store.config.ThemeConfigService;
import com.cydarel.launcher.util.AppUtils;
import com.cydarel.launcher.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ThemePreviewAdapter adapter;
    /**
     * True until the first onShow builds the list; onDestroy also clears it, so a later onShow
     * neither reloads nor registers the receiver again.
     */
    private boolean needsLoad = true;
    /**
     * Scratch list for downloaded config themes; loadThemes sorts it, moves its items into
     * themeItems and empties it.
     */
    List localThemes = new ArrayList();
    List themeItems;
    /**
     * Package name to index in themeItems; applyTheme uses it to find the item that is marked
     * current.
     */
    HashMap positionByPackage;
    Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Holds the bundled config text after readBundledConfig, and keeps the last value read if a
     * later read gets nothing.
     */
    String configJson = null;
    /**
     * Package name of the applied theme, compared with each item's packageName to set its current
     * flag.
     */
    String currentTheme;
    /**
     * When true, loadWallpaperFromPackage sets no wallpaper and returns false.
     */
    boolean skipWallpaper = false;
    /**
     * Theme name taken from settings at construction; isThemeChanged compares currentTheme against
     * it.
     */
    private String defaultTheme;
    /**
     * Registered in onShow on the first load only, for installedThemeAction; unregistered in
     * onDestroy.
     */
    public BroadcastReceiver themeReceiver = new ThemeRefreshReceiver(this);
    public static String installedThemeAction = "action_installed_theme";
    Context context;

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ThemeInstalledView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.theme_tab_view, this, true);
        this.defaultTheme = SettingsPrefs.getThemeName(this.context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.gridView = ((GridView) findViewById(R.id.theme_content_grid));
        this.gridView.setOnItemClickListener(this);
        this.positionByPackage = new HashMap();
        // applyTheme posts ThemeApplyTask on this handler.
        this.handler = new ThemeInstalledHandler(this);
    }

    @Override
    public final void setCurrentTheme(String theme) {
        this.currentTheme = theme;
        // A null theme falls back to the launcher's own package name for isCurrentTheme
        // comparisons.
        if (this.currentTheme == null) {
            this.currentTheme = this.context.getPackageName();
        }
        super.setCurrentTheme(theme);
    }

    @Override
    protected final void onShow() {
        super.onShow();
        // The list is built only on the first show; later reloads go through onRefresh.
        if (this.needsLoad) {
            loadThemes();
            if (this.adapter != null) {
                // An adapter from an earlier load is released before a new one replaces it.
                this.adapter.release();
            }
            this.adapter = new ThemePreviewAdapter(this.context, this.themeItems);
            this.gridView.setAdapter(this.adapter);
            IntentFilter filter = new IntentFilter();
            filter.addAction(installedThemeAction);
            this.context.registerReceiver(this.themeReceiver, filter);
            this.needsLoad = false;
        }
    }

    @Override
    protected final void onHide() {
        super.onHide();
    }

    private void loadThemes() {
        // The lists are reused when present, so each load starts from empty ones.
        if (this.themeItems != null) {
            this.themeItems.clear();
        } else {
            this.themeItems = new ArrayList();
        }
        if (this.positionByPackage == null) {
            this.positionByPackage = new HashMap();
        } else {
            this.positionByPackage.clear();
        }
        // The two built-in entries always take positions 0 and 1; applyTheme falls back to
        // position 1 when the current theme has no entry.
        ThemeItem androidLItem = new ThemeItem();
        androidLItem.name = this.context.getString(R.string.native_pocky_L_theme);
        androidLItem.packageName = "com.cydarel.androidL";
        androidLItem.current = isCurrentTheme(androidLItem.packageName);
        androidLItem.order = 0;
        this.themeItems.add(androidLItem);
        this.positionByPackage.put(androidLItem.packageName, Integer.valueOf(0));
        ThemeItem nativeItem = new ThemeItem();
        nativeItem.name = this.context.getString(R.string.native_holo_theme);
        nativeItem.packageName = "native";
        nativeItem.current = isCurrentTheme(nativeItem.packageName);
        nativeItem.order = 1;
        this.themeItems.add(nativeItem);
        this.positionByPackage.put(nativeItem.packageName, Integer.valueOf(1));
        // addThemesFromIntents drops packages already listed, so a package answering several
        // queries appears once. Any failure, including running out of memory, keeps whatever was
        // added before it.
        try {
            PackageManager packageManager = this.context.getPackageManager();
            addThemesFromIntents(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            addThemesFromIntents(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            addThemesFromIntents(packageManager, packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
            Intent iconPackIntent = new Intent("android.intent.action.MAIN");
            iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
            addThemesFromIntents(packageManager, packageManager.queryIntentActivities(iconPackIntent, 0));
            Intent themeIntent = new Intent("android.intent.action.MAIN");
            themeIntent.addCategory("com.anddoes.launcher.THEME");
            addThemesFromIntents(packageManager, packageManager.queryIntentActivities(themeIntent, 0));
        } catch (Exception | OutOfMemoryError e) {
        }
        String config = "";
        // The newer config is read first; if that throws, the raw theme_store resource is used. A
        // null result ends the load with only the built-in and installed entries.
        try {
            config = ThemeConfigService.readNewThemeConfig();
        } catch (Exception e) {
            config = readBundledConfig();
        }
        if (config == null) {
            return;
        }
        if (this.localThemes != null) {
            this.localThemes.clear();
        }
        try {
            JSONArray themes = new JSONObject(config).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONObject themeJson = themes.getJSONObject(i);
                // Entries whose min_version exceeds this app's version code are skipped; a missing
                // min_version reads as 0 and passes.
                if (themeJson.optInt("min_version") <= AppUtils.getVersionCode(this.context)) {
                    ThemeItem item = new ThemeItem();
                    item.packageName = themeJson.optString("package_name");
                    if (AppUtils.isChineseLocale()) {
                        item.name = themeJson.optString("theme_name_cn");
                    } else {
                        item.name = themeJson.optString("theme_name_en");
                    }
                    // Downloaded theme files are looked for in a Theme folder at the root of
                    // external storage.
                    item.dir = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Theme/");
                    item.preview = themeJson.optString("theme_preview");
                    item.hotTag = themeJson.optInt("new_hot_tag");
                    item.apkUrl = themeJson.optString("apk_url");
                    item.online = true;
                    item.current = isCurrentTheme(item.packageName);
                    // The downloaded theme file is named after the package name without its fixed prefix
                    String fileName = item.packageName.substring(22);
                    File file = new File(item.dir + fileName);
                    // Only config themes whose file exists are listed here; ThemeOnlineView lists
                    // the ones with no file.
                    if (file.exists()) {
                        item.lastModified = file.lastModified();
                        this.localThemes.add(item);
                    }
                }
            }
            if (this.localThemes == null) {
                return;
            }
            // Downloaded themes are sorted with ThemeItemComparator and appended after the
            // installed apps, each recorded in positionByPackage at the index it takes.
            Collections.sort(this.localThemes, new ThemeItemComparator(this));
            for (int j = 0; j < this.localThemes.size(); j++) {
                this.positionByPackage.put(((ThemeItem) this.localThemes.get(j)).packageName, Integer.valueOf(this.themeItems.size()));
                this.themeItems.add(this.localThemes.get(j));
            }
            this.localThemes.clear();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the raw theme_store resource in one read sized by available(). An IO error or empty
     * read returns the previous configJson, which is null if nothing was ever read.
     */
    private String readBundledConfig() {
        InputStream in = getResources().openRawResource(R.raw.theme_store);
        try {
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            if (read > 0) {
                this.configJson = new String(buffer, 0, read).trim();
            }
        } catch (IOException e) {
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return this.configJson;
    }

    /**
     * A package matching several theme intents is added once, whichever intent listed it first.
     * order is the loop index plus the list size on entry; the stored position is the index the
     * item takes in the list.
     */
    private void addThemesFromIntents(PackageManager packageManager, List resolveInfos) {
        int start = this.themeItems.size();
        for (int j = 0; j < resolveInfos.size(); j++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(j);
            ThemeItem item = new ThemeItem();
            item.packageName = resolveInfo.activityInfo.packageName;
            item.name = resolveInfo.activityInfo.loadLabel(packageManager).toString();
            item.current = isCurrentTheme(item.packageName);
            // For example, with 5 items already listed, the third resolved activity gets order 7
            // even when earlier results were dropped as duplicates.
            item.order = (j + start);
            boolean duplicate = false;
            Iterator iterator = this.themeItems.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(((ThemeItem) iterator.next()).packageName, item.packageName)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                this.positionByPackage.put(item.packageName, Integer.valueOf(this.themeItems.size()));
                this.themeItems.add(item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final ThemeMenuDialog menuDialog = new ThemeMenuDialog(this.context);
        String packageName = ((ThemeItem) this.themeItems.get(position)).packageName;
        String name = ((ThemeItem) this.themeItems.get(position)).name;
        ListView menuList = new ListView(this.context);
        ArrayList menuItems = new ArrayList();
        menuItems.add(this.context.getString(R.string.edit_mode_theme_menu_apply));
        menuItems.add(this.context.getString(R.string.edit_mode_theme_menu_share));
        menuItems.add(this.context.getString(R.string.edit_mode_theme_menu_delete));
        if (!TextUtils.equals(this.context.getPackageName(), packageName)) {
            menuItems.add(this.context.getString(R.string.edit_mode_theme_menu_set_as_default));
        }
        menuList.setAdapter(new MenuItemAdapter(this.context, menuItems));
        menuDialog.setMenuView(menuList);
        // Must follow setMenuView: a ListView not yet added to a parent has no layout params to
        // size.
        menuList.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.theme_menu_dialog_width));
        menuList.setOnItemClickListener(new ThemeItemClickListener(this, position, name, packageName, menuDialog));
        menuDialog.show();
        new StringBuilder("installedTab_clickPosition: ").append(position);
    }

    public final void applyTheme(int position) {
        ThemeItem item = (ThemeItem) this.themeItems.get(position);
        // Tapping the theme already marked current does nothing.
        if (item.current) {
            return;
        }
        // Downloaded config themes are applied by broadcast. The old current item is found by
        // package in positionByPackage, or at position 1 if absent, and unmarked; the new item is
        // marked before the broadcast goes out.
        if (item.online) {
            int currentPosition = this.positionByPackage.get(this.currentTheme) == null ? 1 : ((Integer) this.positionByPackage.get(this.currentTheme)).intValue();
            ((ThemeItem) this.themeItems.get(currentPosition)).current = false;
            this.currentTheme = item.packageName;
            item.current = true;
            // The file name drops the first 22 characters of the package, matching the name
            // loadThemes checked on disk.
            String fileName = item.packageName.substring(22);
            Intent intent = new Intent("com.max.maxlauncher.ACTION_APPLY_NEW_THEME");
            intent.putExtra("extra_theme_file_name", fileName);
            intent.putExtra("EXTRA_THEME_PKG", item.packageName);
            this.context.sendBroadcast(intent);
            // The wallpaper folder is the theme name with spaces removed; for example "Blue Sky"
            // gives BlueSky/wallpaper.jpg under the theme base path. ThemeWallpaperSetTask runs
            // when that file exists, otherwise finishApply redraws at once.
            String folderName = item.name.replace(" ", "").trim();
            String wallpaperPath = SettingsPrefs.themeBasePath + folderName + "/wallpaper.jpg";
            if (StoragePaths.exists(wallpaperPath)) {
                new ThemeWallpaperSetTask(this).execute(new String[]{wallpaperPath});
            } else {
                finishApply();
            }
            Stats.logEventWithType(this.context, "theme_apply_para", item.name);
            return;
        }
        // Installed theme apps show a progress dialog and are applied by ThemeApplyTask, posted
        // 100 ms later on handler; finishApply dismisses this dialog when it is called.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(R.string.theme_applying));
        this.progressDialog.show();
        this.handler.postDelayed(new ThemeApplyTask(this, position), 100L);
        Stats.logEventWithType(this.context, "theme_apply_para", item.name);
    }

    /**
     * Sets the wallpaper named by the package's "theme_wallpaper" string resource, which must name
     * a drawable in the same package. Returns true only when a
     * wallpaper was set; skipWallpaper suppresses it. Any failure returns false.
     */
    protected final boolean loadWallpaperFromPackage(String packageName) {
        try {
            // A package that is not installed throws here; the catch below turns that into false.
            Resources resources = this.context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            int nameId = resources.getIdentifier("theme_wallpaper", "string", packageName);
            // getIdentifier returns 0 when no such resource exists, so each lookup is checked for
            // a positive id.
            if (nameId > 0) {
                String drawableName = resources.getString(nameId);
                int drawableId = resources.getIdentifier(drawableName, "drawable", packageName);
                if ((drawableId > 0) && (!this.skipWallpaper)) {
                    AppUtils.setWallpaper(LauncherApplication.getAppContext(), resources, drawableId);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private boolean isCurrentTheme(String packageName) {
        // TextUtils.equals accepts nulls, so a null packageName matches only a null currentTheme.
        return TextUtils.equals(packageName, this.currentTheme);
    }

    /**
     * Works whether or not a progress dialog was shown, then redraws the grid so the changed
     * current flags appear.
     */
    final void finishApply() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        refreshAdapter();
    }

    @Override
    public final void onRefresh() {
        loadThemes();
        refreshAdapter();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Expects onShow to have run, since the receiver, adapter and lists are only set up by the
        // first load.
        this.needsLoad = false;
        this.context.unregisterReceiver(this.themeReceiver);
        this.adapter.release();
        this.themeItems.clear();
        this.positionByPackage.clear();
    }

    /**
     * Children are deleted first, because File.delete removes only empty directories, then the
     * path itself; a missing path or any exception is ignored.
     */
    public static void deleteRecursive(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                deleteChildren(path);
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Files are deleted directly and subdirectories through deleteRecursive, so the two methods
     * recurse into each other down the tree. listFiles returns null for a non-directory or
     * unreadable one, which skips the loop.
     */
    private static void deleteChildren(String path) {
        try {
            File dir = new File(path);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        deleteRecursive(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
        }


    }

    public final boolean isThemeChanged() {
        // defaultTheme must not be null here; a null currentTheme counts as changed.
        return !defaultTheme.equals(currentTheme);
    }

}
