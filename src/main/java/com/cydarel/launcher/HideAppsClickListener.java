/*
 * Opens ChoseAppsActivity with the list of apps hidden now, under the hide apps title and
 * REQUEST_HIDE_APPS. Each flattened component name from HiddenAppsStore is turned back into a
 * ComponentName first.
 */
package com.cydarel.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import com.cydarel.launcher.store.HiddenAppsStore;

import java.util.ArrayList;

/**
 * The hidden apps row: choose the apps the drawer leaves out (request 33).
 */
final class HideAppsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    HideAppsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ArrayList<ComponentName> hidden = new ArrayList<ComponentName>();
        for (String component : HiddenAppsStore.getInstance(activity).getHiddenApps()) {
            hidden.add(ComponentName.unflattenFromString(component));
        }
        ChoseAppsActivity.start(activity, hidden, activity.getString(R.string.pref_hide_apps_title), ChoseAppsActivity.REQUEST_HIDE_APPS);
        // True marks the click as handled.
        return true;
    }
}
