package com.cydarel.launcher.theme.store;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.cydarel.launcher.R;
import com.cydarel.launcher.theme.store.config.LockerThemeConfigService;
import com.cydarel.launcher.theme.store.config.ThemeConfigService;
import com.cydarel.launcher.theme.store.config.WpaperConfigService;

/**
 * The store: its tabs THEME, LOCKER, WALLPAPER and APPS each host their screen; the radio bar
 * at the bottom switches them. Opening it asks for the served theme, locker and wallpaper
 * configs, which the tabs read once stored.
 */
public class LOStoreTabHostActivity extends TabActivity {
    /** The tab the store opens on: "WALLPAPER", "LOCKER" or "APPS"; any other value, THEME. */
    public static final String EXTRA_TAB_STRING = "EXTRA_TAB_STRING";

    RadioButton appsTabButton;
    ActionBar actionBar;
    TabHost tabHost;
    RadioGroup tabGroup;
    String tabName;
    /** Tab changes are counted in the stats. */
    boolean statsEnabled = true;
    /** The APPS tab has new picks the user has not seen. */
    private boolean appsTabNew;
    private final AppPicksReceiver appPicksReceiver = new AppPicksReceiver(this);

    public static void launch(Context context, String tabName) {
        Intent intent = new Intent(context, LOStoreTabHostActivity.class);
        if (tabName != null) {
            intent.putExtra(EXTRA_TAB_STRING, tabName);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_store_tab_host);
        registerReceiver(appPicksReceiver, new IntentFilter(getPackageName() + ".ACTION_APP_PICKS_IS_NEW"));
        ThemeConfigService.requestConfigUpdate(this);
        LockerThemeConfigService.requestConfigUpdate(this);
        WpaperConfigService.requestConfigUpdate(this);
        new TabSetupTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(appPicksReceiver);
        super.onDestroy();
    }

    /** The APPS tab shows its "new" mark until it is opened. */
    void markAppsTabNew() {
        appsTabNew = true;
        appsTabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.store_tab_new, 0);
    }

    void setAppsTabActive(boolean active) {
        if (active && appsTabNew) {
            appsTabNew = false;
            if (appsTabButton != null) {
                appsTabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /** The tab host's own tab strip goes: the radio bar stands in for it. */
    void hideUnusedTabs() {
        tabHost.getTabWidget().setVisibility(View.GONE);
    }

    /** The store opens on its themes: the new themes of the served config count as seen. */
    void prepareThemeTab() {
        ThemeConfigService.setThemeNew(this, false);
    }
}
