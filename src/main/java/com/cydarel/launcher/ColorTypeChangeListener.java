package com.cydarel.launcher;

import com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs;
import com.cydarel.launcher.setting.sub.IconListPreference;

/**
 * The drawer colour setting: stored, shown as the row's summary, and the drawer follows.
 */
final class ColorTypeChangeListener implements ColorPickListener {
    final DrawerPrefActivity activity;

    ColorTypeChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(IconListPreference preference, String value) {
        SettingsPrefs.setDrawerColor(activity, value);
        preference.setValue(value);
        LauncherSetting.setDirty(true);
    }
}
