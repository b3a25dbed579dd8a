/*
 * Builds the store's tab host in onPostExecute, after a background step that does nothing. It sets
 * actionBar and tabHost on the LOStoreTabHostActivity, adds the THEME, LOCKER, WALLPAPER and APPS
 * tabs, and wires the radio group to TabCheckedListener. It then checks the button for the tab
 * named in the launching intent's "EXTRA_TAB_STRING" extra; a missing or unknown name opens THEME.
 */
package com.cydarel.launcher.theme.store;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.cydarel.ad.AdAppRecommendActivity;

final class TabSetupTask extends android.os.AsyncTask {
	final LOStoreTabHostActivity activity;
	@Override
	protected final Object doInBackground(Object... params) {
		// Returns a fixed false, which onPostExecute does not read.
		return Boolean.valueOf(false);
	}
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.actionBar = activity.getActionBar();
        activity.tabHost = activity.getTabHost();
        activity.tabHost.getTabWidget().setStripEnabled(false);
        // The tags THEME, LOCKER, WALLPAPER and APPS must match those passed to setCurrentTabByTag in
        // TabCheckedListener.
        activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(activity, ThemeTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("LOCKER").setIndicator("LOCKER").setContent(new Intent(activity, LockerThemeTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(activity, WallpaperTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("APPS").setIndicator("APPS").setContent(new Intent(activity, AdAppRecommendActivity.class)));
        activity.tabGroup = (RadioGroup)activity.findViewById(2131559056);
        // The listener is attached before the check calls below, so that checking a button also
        // switches the tab and the title.
        activity.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        activity.hideUnusedTabs();

        Intent intent = activity.getIntent();
        // A null intent is treated like a missing extra.
        activity.tabName = intent != null ? intent.getStringExtra("EXTRA_TAB_STRING") : null;
        if(activity.tabName != null) {
            if(TextUtils.equals(activity.tabName, "WALLPAPER"))
                activity.tabGroup.check(2131559059);
            else
            if(TextUtils.equals(activity.tabName, "LOCKER"))
                activity.tabGroup.check(2131559058);
            else
            if(TextUtils.equals(activity.tabName, "APPS"))
                activity.tabGroup.check(2131559060);
            else
            {
                // Only the THEME paths call prepareThemeTab, and they do so before checking the
                // button. An unknown name such as "THEMES" also lands here.
                activity.prepareThemeTab();
                activity.tabGroup.check(2131559057);
            }
        } else
        {
            activity.prepareThemeTab();
            activity.tabGroup.check(2131559057);
        }
    }
    TabSetupTask(LOStoreTabHostActivity activity) {
        this.activity = activity;
    }
}
