/*
 * Logs the click and calls LauncherSetting.updateSettingsState first. It then launches the store
 * tab host activity with null as its second argument. It returns false so default click handling
 * still runs.
 */
package com.cydarel.launcher;

import android.preference.Preference;

import com.cydarel.launcher.theme.store.LOStoreTabHostActivity;

final class LauncherStoreClickListener implements
Preference.OnPreferenceClickListener {
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.updateSettingsState(settings);
        LOStoreTabHostActivity.launch(settings, null);
        return false;
    }

    LauncherStoreClickListener(final LauncherSetting setting) {
        super();
        this.settings = setting;
    }

    final LauncherSetting settings;
}
