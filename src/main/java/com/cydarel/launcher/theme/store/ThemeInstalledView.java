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

/**
 * Tab of themes that can be applied now. Rows are the two built-in entries at positions 0 and 1,
 * then themes found through other launchers' theme intents, then downloaded theme files listed in
 * the config.
 */
public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private ThemePreviewAdapter adapter;
    private boolean needsLoad = true;
    List localThemes = new ArrayList();
    List themeItems;
    HashMap positionByPackage;
    Handler handler;
    private ProgressDialog progressDialog;
    String configJson = null;
    String currentTheme;
    boolean skipWallpaper = false;
    private String defaultTheme;
    /**
     * Registered in onShow on the first load only, for installedThemeAction; unregistered in
     * onDestroy.
     */
    public BroadcastReceiver themeReceiver = new ThemeRefreshReceiver(this);
    public static String installedThemeAction = "action_installed_theme";
    Context context;

    public ThemeInstalledView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        initView();
    }

    public ThemeInstalledView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
        initView();
    }

    public ThemeInstalledView(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        initView();
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.theme_tab_view, this, true);
        this.defaultTheme = SettingsPrefs.getThemeName(this.context);
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.gridView = ((GridView) findViewById(R.id.theme_content_grid));
        this.gridView.setOnItemClickListener(this);
        this.positionByPackage = new HashMap();
        this.handler = new ThemeInstalledHandler(this);
    }

    @Override
    public final void setCurrentTheme(String paramString) {
        // A null theme maps to this app's own package name, so that entry can match as current.
        // The superclass still receives the original value, which may be null.
        this.currentTheme = paramString;
        if (this.currentTheme == null) {
            this.currentTheme = this.context.getPackageName();
        }
        super.setCurrentTheme(paramString);
    }

    /**
     * The list is built only on the first show. Later reloads go through onRefresh. The old
     * adapter is released before a new one replaces it.
     */
    @Override
    protected final void onShow() {
        super.onShow();
        if (this.needsLoad) {
            loadThemes();
            if (this.adapter != null) {
                this.adapter.release();
            }
            this.adapter = new ThemePreviewAdapter(this.context, this.themeItems);
            this.gridView.setAdapter(this.adapter);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(installedThemeAction);
            this.context.registerReceiver(this.themeReceiver, localIntentFilter);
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
     * Keeps positionByPackage mapping each package name to its index in themeItems, which
     * applyTheme relies on. Both collections are cleared in place rather than replaced, so the
     * adapter keeps the same list.
     */
    private void loadThemes() {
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
        ThemeItem THEME_ITEM1 = new ThemeItem();
        THEME_ITEM1.name = this.context.getString(R.string.native_pocky_L_theme);
        THEME_ITEM1.packageName = "com.cydarel.androidL";
        THEME_ITEM1.current = isCurrentTheme(THEME_ITEM1.packageName);
        THEME_ITEM1.order = 0;
        this.themeItems.add(THEME_ITEM1);
        this.positionByPackage.put(THEME_ITEM1.packageName, Integer.valueOf(0));
        ThemeItem THEME_ITEM2 = new ThemeItem();
        THEME_ITEM2.name = this.context.getString(R.string.native_holo_theme);
        THEME_ITEM2.packageName = "native";
        THEME_ITEM2.current = isCurrentTheme(THEME_ITEM2.packageName);
        THEME_ITEM2.order = 1;
        this.themeItems.add(THEME_ITEM2);
        this.positionByPackage.put(THEME_ITEM2.packageName, Integer.valueOf(1));
        // Intent query failures, including OutOfMemoryError, are swallowed so the built-in entries
        // still show.
        try {
            PackageManager localPackageManager = this.context.getPackageManager();
            addThemesFromIntents(localPackageManager, localPackageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            addThemesFromIntents(localPackageManager, localPackageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            addThemesFromIntents(localPackageManager, localPackageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
            Intent localIntent2 = new Intent("android.intent.action.MAIN");
            localIntent2.addCategory("com.fede.launcher.THEME_ICONPACK");
            addThemesFromIntents(localPackageManager, localPackageManager.queryIntentActivities(localIntent2, 0));
            Intent localIntent3 = new Intent("android.intent.action.MAIN");
            localIntent3.addCategory("com.anddoes.launcher.THEME");
            addThemesFromIntents(localPackageManager, localPackageManager.queryIntentActivities(localIntent3, 0));
        } catch (Exception | OutOfMemoryError localException3) {
        }
        String str = "";
        // The bundled raw config is used only when reading the new config throws. A null result
        // means no downloaded themes are added.
        try {
            str = ThemeConfigService.readNewThemeConfig();
        } catch (Exception localException5) {
            str = readBundledConfig();
        }
        if (str == null) {
            return;
        }
        if (str == null) {
            return;
        }
        if (this.localThemes != null) {
            this.localThemes.clear();
        }
        try {
            JSONArray localJSONArray = new JSONObject(str).getJSONArray("themes");
            for (int i = 0; i < localJSONArray.length(); i++) {
                JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                // Entries needing a newer app version are skipped. A missing min_version reads as
                // 0, so such entries are kept.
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
                    localThemeItem.current = isCurrentTheme(localThemeItem.packageName);
                    // The downloaded theme file is named after the package name without its fixed prefix
                    String str2 = localThemeItem.packageName.substring(22);
                    File localFile = new File(localThemeItem.dir + str2);
                    // Only themes whose file exists under the external Theme directory are listed.
                    // The file time is kept on the item before sorting.
                    if (localFile.exists()) {
                        localThemeItem.lastModified = localFile.lastModified();
                        this.localThemes.add(localThemeItem);
                    }
                }
            }
            if (this.localThemes == null) {
                return;
            }
            Collections.sort(this.localThemes, new ThemeItemComparator(this));
            // Each position is taken before the add, so it equals the item's index. For example,
            // with two built-ins and three intent themes, the first downloaded theme maps to 5.
            for (int j = 0; j < this.localThemes.size(); j++) {
                this.positionByPackage.put(((ThemeItem) this.localThemes.get(j)).packageName, Integer.valueOf(this.themeItems.size()));
                ThemeItem localThemeItem3 = (ThemeItem) this.localThemes.get(j);
                this.themeItems.add(localThemeItem3);
            }
            this.localThemes.clear();
            return;
        } catch (Exception localException6) {
            localException6.printStackTrace();
        }
    }

    /**
     * Reads the whole raw resource in one read sized by available(). The result is stored in
     * configJson, so when nothing is read the previous value, or null, is returned.
     */
    private String readBundledConfig() {
        InputStream localInputStream = getResources().openRawResource(R.raw.theme_store);
        try {
            byte[] arrayOfByte = new byte[localInputStream.available()];
            int read = localInputStream.read(arrayOfByte);
            if (read > 0) {
                this.configJson = new String(arrayOfByte, 0, read).trim();
            }
        } catch (IOException localIOException1) {
        } finally {
            try {
                localInputStream.close();
            } catch (IOException localIOException2) {
            }
        }
        return this.configJson;
    }

    /**
     * A package matching several theme intents is added once, whichever intent listed it first.
     * order is the loop index plus the list size on entry; the stored position is the index the
     * item takes in the list.
     */
    private void addThemesFromIntents(PackageManager paramPackageManager, List paramList) {
        int i = this.themeItems.size();
        for (int j = 0; j < paramList.size(); j++) {
            ResolveInfo localResolveInfo = (ResolveInfo) paramList.get(j);
            ThemeItem localThemeItem = new ThemeItem();
            localThemeItem.packageName = localResolveInfo.activityInfo.packageName;
            localThemeItem.name = localResolveInfo.activityInfo.loadLabel(paramPackageManager).toString();
            localThemeItem.current = isCurrentTheme(localThemeItem.packageName);
            localThemeItem.order = (j + i);
            int k = 0;
            Iterator localIterator = this.themeItems.iterator();
            while (localIterator.hasNext()) {
                if (TextUtils.equals(((ThemeItem) localIterator.next()).packageName, localThemeItem.packageName)) {
                    k = 1;
                    break;
                }
            }
            if (k == 0) {
                this.positionByPackage.put(localThemeItem.packageName, Integer.valueOf(this.themeItems.size()));
                this.themeItems.add(localThemeItem);
            }
        }
    }

    /**
     * The menu holds apply, share and delete. "Set as default" is added only when the item is not
     * this app's own package, so the list has three or four entries.
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, final int paramInt, long paramLong) {
        final ThemeMenuDialog LOCAL_MENU_DIALOG = new ThemeMenuDialog(this.context);
        String str2 = ((ThemeItem) this.themeItems.get(paramInt)).packageName;
        String str1 = ((ThemeItem) this.themeItems.get(paramInt)).name;
        ListView localListView = new ListView(this.context);
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(this.context.getString(R.string.edit_mode_theme_menu_apply));
        localArrayList.add(this.context.getString(R.string.edit_mode_theme_menu_share));
        localArrayList.add(this.context.getString(R.string.edit_mode_theme_menu_delete));
        if (!TextUtils.equals(this.context.getPackageName(), str2)) {
            localArrayList.add(this.context.getString(R.string.edit_mode_theme_menu_set_as_default));
        }
        localListView.setAdapter(new MenuItemAdapter(this.context, localArrayList));
        LOCAL_MENU_DIALOG.setMenuView(localListView);
        localListView.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.theme_menu_dialog_width));
        localListView.setOnItemClickListener(new ThemeItemClickListener(this, paramInt, str1, str2, LOCAL_MENU_DIALOG));
        LOCAL_MENU_DIALOG.show();
        new StringBuilder("installedTab_clickPosition: ").append(paramInt);
    }

    /**
     * Does nothing if the item is already current.
     */
    public final void applyTheme(int paramInt) {
        ThemeItem localThemeItem = (ThemeItem) this.themeItems.get(paramInt);
        if (localThemeItem.current) {
            return;
        }
        // Downloaded themes are applied by broadcast. If the current theme has no recorded
        // position, index 1, the "native" entry, has its current flag cleared.
        if (localThemeItem.online) {
            int i = this.positionByPackage.get(this.currentTheme) == null ? 1 : ((Integer) this.positionByPackage.get(this.currentTheme)).intValue();
            ((ThemeItem) this.themeItems.get(i)).current = false;
            this.currentTheme = localThemeItem.packageName;
            localThemeItem.current = true;
            // The file name is the package name without its first 22 characters, the same name
            // loadThemes checks on disk.
            String str1 = localThemeItem.packageName.substring(22);
            Intent localIntent = new Intent("com.max.maxlauncher.ACTION_APPLY_NEW_THEME");
            localIntent.putExtra("extra_theme_file_name", str1);
            localIntent.putExtra("EXTRA_THEME_PKG", localThemeItem.packageName);
            this.context.sendBroadcast(localIntent);
            String str2 = localThemeItem.name.replace(" ", "").trim();
            // The wallpaper folder is the theme name with spaces removed. Without a wallpaper
            // file, the apply finishes at once.
            String str3 = SettingsPrefs.themeBasePath + str2 + "/wallpaper.jpg";
            if (StoragePaths.exists(str3)) {
                new WallpaperSetTask2(this).execute(new String[]{str3});
            } else {
                finishApply();
            }
            Stats.logEventWithType(this.context, "theme_apply_para", localThemeItem.name);
            return;
        }
        // Other themes show a progress dialog first. ThemeApplyTask runs on the handler 100 ms
        // later.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(this.context.getString(R.string.theme_applying));
        this.progressDialog.show();
        this.handler.postDelayed(new ThemeApplyTask(this, paramInt), 100L);
        Stats.logEventWithType(this.context, "theme_apply_para", localThemeItem.name);
    }

    /**
     * Sets the wallpaper named by the package's "theme_wallpaper" string resource, which must name
     * a drawable in the same package. Flag 2 is CONTEXT_IGNORE_SECURITY. Returns true only when a
     * wallpaper was set; skipWallpaper suppresses it. Any failure returns false.
     */
    protected final boolean loadWallpaperFromPackage(String paramString) {
        try {
            Resources localResources = this.context.createPackageContext(paramString, 2).getResources();
            int i = localResources.getIdentifier("theme_wallpaper", "string", paramString);
            if (i > 0) {
                String str = localResources.getString(i);
                int j = localResources.getIdentifier(str, "drawable", paramString);
                if ((j > 0) && (!this.skipWallpaper)) {
                    AppUtils.setWallpaper(LauncherApplication.getAppContext(), localResources, j);
                    return true;
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return false;
    }

    private void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    private boolean isCurrentTheme(String paramString) {
        return TextUtils.equals(paramString, this.currentTheme);
    }

    /**
     * Dismisses the progress dialog if one was created, then redraws the grid with the new current
     * flags.
     */
    final void finishApply() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        refreshAdapter();
    }

    @Override
    public final void onRefresh() {
        // Reloads into the same list the adapter holds, so a change notification is enough.
        loadThemes();
        refreshAdapter();
    }

    @Override
    protected final void onDestroy() {
        // Expects onShow to have created the adapter and list.
        super.onDestroy();
        this.needsLoad = false;
        this.context.unregisterReceiver(this.themeReceiver);
        this.adapter.release();
        this.themeItems.clear();
        this.positionByPackage.clear();
    }

    /**
     * Children go first because File.delete does not remove a non-empty directory. Errors are
     * ignored, so a partial delete is possible.
     */
    public static void deleteRecursive(String paramString) {
        try {
            File localFile = new File(paramString);
            if (localFile.exists()) {
                deleteChildren(paramString);
                localFile.delete();
            }
        } catch (Exception localException1) {
        }
    }

    private static void deleteChildren(String paramString) {
        try {
            File localFile1 = new File(paramString);
            File[] arrayOfFile = localFile1.listFiles();
            if (arrayOfFile != null) {
                for (File localFile2 : arrayOfFile) {
                    if (localFile2.isFile()) {
                        localFile2.delete();
                    } else {
                        deleteRecursive(localFile2.getAbsolutePath());
                    }
                }
            }
        } catch (Exception localException1) {
        }


    }

    /**
     * Compares the theme name read at construction with the current theme. Expects that name to be
     * non-null.
     */
    public final boolean isThemeChanged() {
        return !defaultTheme.equals(currentTheme);
    }

}
