package com.cydarel.launcher;

import android.preference.Preference;

/**
 * Pages shown as cards: the drawer builds again when the home screen comes back.
 */
final class ShowPagesAsCardsClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    ShowPagesAsCardsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        LauncherSetting.setDirty(true);
        return false;
    }
}
