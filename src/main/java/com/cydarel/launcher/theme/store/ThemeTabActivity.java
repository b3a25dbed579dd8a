package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.cydarel.launcher.R;
import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;

/**
 * The store's THEME tab: the installed themes and the online ones, on two tabs.
 */
public class ThemeTabActivity extends Activity {
    /** The screen is a tablet's: preview cards take the tablet sizes. */
    static boolean isTablet;

    private ThemeTab tabStrip;
    private TabView[] pages;
    private int currentTab = -1;
    /** The pages that were shown: only they made their lists, which they release when destroyed. */
    private final boolean[] shown = new boolean[2];
    private final ThemePackageChangeReceiver packageReceiver = new ThemePackageChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        setContentView(R.layout.theme_tab_activity);
        tabStrip = (ThemeTab) findViewById(R.id.theme_tab_strip);
        tabStrip.addTab(0, getString(R.string.theme_tab_installed), new ThemeTabZeroClickListener(this));
        tabStrip.addTab(1, getString(R.string.theme_tab_online), new ThemeTabOneClickListener(this));
        tabStrip.getChildAt(0).setId(R.id.theme_tab_installed);
        tabStrip.getChildAt(1).setId(R.id.theme_tab_online);
        pages = new TabView[]{(TabView) findViewById(R.id.theme_installed), (TabView) findViewById(R.id.theme_online)};
        for (TabView page : pages) {
            page.setCurrentTheme(SettingsPrefs.getThemePackage(this));
            page.onCreate(savedInstanceState);
            page.onHide();
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        for (int i = 0; i < pages.length; i++) {
            if (shown[i]) {
                pages[i].onDestroy();
            }
        }
        super.onDestroy();
    }

    /** Back closes the screen once the key is handled; the store goes with it. */
    @Override
    public void onBackPressed() {
        getWindow().getDecorView().post(new ThemeTabFinisher(this));
    }

    void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        if (currentTab >= 0) {
            pages[currentTab].onHide();
        }
        currentTab = index;
        tabStrip.selectTab(index);
        shown[index] = true;
        pages[index].onShow();
    }

    /** A theme app came or went: both lists are read again. */
    void refreshTabs() {
        for (TabView page : pages) {
            page.onRefresh();
        }
    }
}
