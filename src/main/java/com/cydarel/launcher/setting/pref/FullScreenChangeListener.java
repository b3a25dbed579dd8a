/*
 * Handles a change of the screen mode preference. When the chosen mode differs from the stored
 * one, the in-launcher background colour preference is reset to one of two resource colours. One
 * colour is for the exact value "not full screen" and the other is for any other value.
 */
package com.cydarel.launcher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

final class FullScreenChangeListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    FullScreenChangeListener(final SidebarInlauncherAndEverywherePrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object o) {
        com.cydarel.launcher.LauncherSetting.logPreferenceChange(preference, o);
        final String newValue = o.toString();
        // Picking the mode that is already stored skips the reset, so a colour the user chose is
        // kept.
        if (!TextUtils.equals(newValue, com.cydarel.launcher.setting.LauncherSettings.SettingsPrefs.getScreenMode(this.activity))) {
            if (TextUtils.equals(newValue, "not full screen")) {
                this.activity.inlauncherBackgroundColorPref.setColor(this.activity.getResources().getColor(2131361939));
            }
            else {
                this.activity.inlauncherBackgroundColorPref.setColor(this.activity.getResources().getColor(2131361938));
            }
        }
        // Always true, so the new mode is persisted whichever branch ran.
        return true;
    }
}
