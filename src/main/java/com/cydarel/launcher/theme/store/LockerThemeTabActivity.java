/*
 * Shows two pages in a pager, installed and online locker themes, with the two tab views kept in
 * step with the pager through setCurrentPage. A package receiver is registered for the activity's
 * lifetime to hear installs and removals. The online page is asked to refresh once at creation.
 */
package com.cydarel.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydarel.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's LOCKER tab: the lock-screen themes installed and those of the served locker
 * config, on the two pages of a pager. The themes are for the locker app.
 */
public class LockerThemeTabActivity extends Activity {
    /** The locker app that the themes are for. */
    static String lockerPackage = "com.cydarel.locker";

    LockerInstalledView installedView;
    LockerOnlineView onlineView;
    private ViewPager pager;
    private View[] tabs;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * activity leaks the receiver.
     */
    private final PackageChangeReceiver packageReceiver = new PackageChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locker_theme_tab_activity);
        installedView = new LockerInstalledView(this);
        onlineView = new LockerOnlineView(this);
        List<View> pages = new ArrayList<View>();
        pages.add(installedView);
        pages.add(onlineView);
        pager = (ViewPager) findViewById(R.id.locker_pager);
        pager.setAdapter(new ThemePagerAdapter(this, pages));
        tabs = new View[]{findViewById(R.id.locker_tab_installed), findViewById(R.id.locker_tab_online)};
        tabs[0].setOnClickListener(new FirstTabClickListener(this));
        tabs[1].setOnClickListener(new SecondTabClickListener(this));
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // Needs pager and tabs assigned above; it selects page 0 and marks only the first tab as
        // selected.
        setCurrentPage(0);
        onlineView.onRefresh();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    void setCurrentPage(int page) {
        pager.setCurrentItem(page);
        // Only the tab whose index equals page is selected: for page 1, tab 0 is cleared and tab 1
        // is set.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == page);
        }
    }
}
